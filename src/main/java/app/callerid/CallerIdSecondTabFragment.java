/*
 * Inflates the second after-call tab's layout; there is no state or listener here.
 */
package app.callerid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.group.contactlist.calldialer.R;

/** A tab of the after-call screen. */
public final class CallerIdSecondTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to container to the fragment manager.
        return inflater.inflate(R.layout.fragment_caller_id_second, container, false);
    }
}

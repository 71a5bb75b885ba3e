/*
 * Function object whose kind selects one of four behaviors over three stored values. Kind 0 builds
 * a request info from an ad response, using the stored context, version info and request options.
 * Other kinds treat the stored values as a content view, an ad response and a result loader: they
 * prepare the view when the response asks, detach and pause it, then return what the loader loads.
 */
package app.media;

import android.content.Context;

public final class MappingFunction implements ObjectFunction {
    public final int kind;
    public final Object context;
    public final Object source;
    public final Object option;

    @Override
    public final Object apply(Object input) {
        // Stored values are untyped, so a kind paired with values of other types fails with
        // ClassCastException at these casts.
        switch (kind) {
            case 0: {
                AdResponse response = (AdResponse) input;
                requests.RequestInfo requestInfo = new requests.RequestInfo((Context) context);
                requestInfo.primaryId = response.primaryId;
                requestInfo.contentDescription = response.contentInfo.toString();
                requestInfo.version = ((versioning.VersionInfo) source).versionName;
                requestInfo.requestId = ((RequestOptions) option).requestId;
                return requestInfo;
            }
            case 1: {
                ContentView view = (ContentView) context;
                // prepare runs only when the response sets needsPrepare; detach and pause follow
                // in every case before the loader runs.
                if (((AdResponse) source).needsPrepare) {
                    view.prepare();
                }
                ViewResultLoader loader = (ViewResultLoader) option;
                view.detach();
                view.onPause();
                return loader.load();
            }
            case 2: {
                ContentView view = (ContentView) context;
                if (((AdResponse) source).needsPrepare) {
                    view.prepare();
                }
                NativeResultLoader loader = (NativeResultLoader) option;
                view.detach();
                view.onPause();
                return loader.load();
            }
            // Any kind other than 0, 1 and 2 casts the loader to the overlay type.
            default: {
                ContentView view = (ContentView) context;
                if (((AdResponse) source).needsPrepare) {
                    view.prepare();
                }
                OverlayResultLoader loader = (OverlayResultLoader) option;
                view.detach();
                view.onPause();
                return loader.load();
            }
        }
    }

    /**
     * The int becomes kind as given, without any check.
     */
    public MappingFunction(ContentView view, AdResponse response, loader.ResultLoader resultLoader, int i) {
        this.kind = i;
        context = view;
        source = response;
        option = resultLoader;
    }

    /**
     * Always builds a kind 0 function.
     */
    public MappingFunction(Context context, versioning.VersionInfo versionInfo, RequestOptions options) {
        kind = 0;
        this.context = context;
        this.source = versionInfo;
        this.option = options;
    }
}

package app.media;

/**
 * Callback contract that receives one result data object per call.
 */
public interface ResultCallback {
    void onResult(model.ResultData result);
}

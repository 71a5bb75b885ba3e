package app.media;

import android.content.Context;

/**
 * The meaning of context, source and option depends on kind. Each branch of apply casts them, so
 * kind must match the types given to the constructor.
 */
public final class MappingFunction implements ObjectFunction {
    public final int kind;
    public final Object context;
    public final Object source;
    public final Object option;

    @Override
    public final Object apply(Object input) {
        switch (kind) {
            case 0: {
                // Builds a RequestInfo from the response's id and content, the version name and
                // the request id.
                AdResponse params = (AdResponse) input;
                requests.RequestInfo tracker = new requests.RequestInfo((Context) context);
                tracker.primaryId = params.primaryId;
                tracker.contentDescription = params.contentInfo.toString();
                tracker.version = ((versioning.VersionInfo) source).versionName;
                tracker.requestId = ((RequestOptions) option).requestId;
                return tracker;
            }
            case 1: {
                ContentView fragment = (ContentView) context;
                if (((AdResponse) source).needsPrepare) {
                    fragment.prepare();
                }
                ViewResultLoader transaction = (ViewResultLoader) option;
                // Kinds 1 to 3 differ only in loader type. In each branch, prepare runs when
                // needed, then detach and onPause run before the loader result is returned.
                fragment.detach();
                fragment.onPause();
                return transaction.load();
            }
            case 2: {
                ContentView fragment = (ContentView) context;
                if (((AdResponse) source).needsPrepare) {
                    fragment.prepare();
                }
                NativeResultLoader transaction = (NativeResultLoader) option;
                fragment.detach();
                fragment.onPause();
                return transaction.load();
            }
            default: {
                ContentView fragment = (ContentView) context;
                if (((AdResponse) source).needsPrepare) {
                    fragment.prepare();
                }
                OverlayResultLoader transaction = (OverlayResultLoader) option;
                fragment.detach();
                fragment.onPause();
                return transaction.load();
            }
        }
    }

    /**
     * i selects the loader type apply expects: 1 for ViewResultLoader, 2 for NativeResultLoader,
     * and any other value for OverlayResultLoader.
     */
    public MappingFunction(ContentView view, AdResponse response, loader.ResultLoader resultLoader, int i) {
        this.kind = i;
        context = view;
        source = response;
        option = resultLoader;
    }

    public MappingFunction(Context context, versioning.VersionInfo versionInfo, RequestOptions options) {
        kind = 0;
        this.context = context;
        this.source = versionInfo;
        this.option = options;
    }
}

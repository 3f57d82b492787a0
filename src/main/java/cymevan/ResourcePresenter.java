/*
 * Forwards loading and message calls to an optional LoadingView, doing nothing when none was
 * given; onResult is an empty hook for subclasses.
 */
package cymevan;

import vn.dalriza.sdk.network.Resource;

public class ResourcePresenter<T> {
    private LoadingView view;

    public ResourcePresenter() {

    }

    public ResourcePresenter(LoadingView view) {
        this.view = view;
    }

    public void showLoading() {
        if (view != null)
            view.showLoading();
    }

    /**
     * The Boolean argument is not used; the view is hidden either way.
     */
    public void hideLoading(Boolean even) {
        if (view != null)
            view.hideLoading();
    }

    public void showMessage(Resource<T> resource) {
        if (view != null)
            view.showMessage(resource.getMessage());
    }

    public void onResult(Resource<T> resource) {

    }

}

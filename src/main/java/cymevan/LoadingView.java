/*
 * Callbacks a screen implements to show or hide progress and show messages.
 */
package cymevan;

public interface LoadingView {

    void showLoading();

    void hideLoading();

    void showMessage(String message);
}

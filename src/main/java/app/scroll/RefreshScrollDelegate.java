/*
 * Wraps a content view for the refresh kernel. A wrapped RefreshContent receives a dynamic proxy
 * of RefreshLayoutHandle instead of the kernel. Three calls made before the kernel is set record
 * which methods mean scroll, finish and enable. Later those calls are routed to applyScroll,
 * finish and setEnable, and all others are forwarded. Any other content may have an initial scroll
 * applied from its layout params.
 */
package app.scroll;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.refresh.EnableNestedScroll;
import app.refresh.RefreshContent;
import app.refresh.RefreshLayoutHandle;

public class RefreshScrollDelegate extends BaseScrollDelegate implements EnableNestedScroll, InvocationHandler {

    private Method scrollMethod;
    private Method finishMethod;
    private Method enableMethod;


    private RefreshLayoutHandle refreshKernel;

    public RefreshScrollDelegate(View view) {
        super(view);
    }

    @Override
    public void onInitialized(@NonNull RefreshLayoutHandle kernel, int headerHeight, int footerHeight) {
        if (wrappedView instanceof RefreshContent) {

            // the first calls on the proxy record which kernel methods to redirect later
            RefreshLayoutHandle proxy = (RefreshLayoutHandle) Proxy.newProxyInstance(RefreshLayoutHandle.class.getClassLoader(), new Class<?>[]{RefreshLayoutHandle.class}, this);
            // Order matters: the first, second and third recorded methods become scroll, finish
            // and enable. refreshKernel is still null here, so none of these calls is forwarded.
            proxy.requestScroll(0);
            proxy.requestFinish();
            proxy.requestEnable(false);
            this.refreshKernel = kernel;
            RefreshContent content = ((RefreshContent) wrappedView);
            content.onInitialized(proxy, headerHeight, footerHeight);
        } else {
            ViewGroup.LayoutParams lp = wrappedView.getLayoutParams();
            if (lp instanceof SmartRefreshLayout.LayoutParams) {
                kernel.applyScroll(((SmartRefreshLayout.LayoutParams) lp).a);
            }
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object raw = null;
        if (refreshKernel != null) {
            if (method.equals(scrollMethod)) {
                refreshKernel.applyScroll((Integer) args[0]);
            } else if (method.equals(finishMethod)) {
                refreshKernel.finish();
            } else if (method.equals(enableMethod)) {
                refreshKernel.setEnable((Boolean) args[0]);
            } else {
                raw = method.invoke(refreshKernel, args);
            }
        }
        if (method.getReturnType().equals(RefreshLayoutHandle.class)) {
            // Recording happens only while the kernel is unset and only for methods declared by
            // the interface; once all three slots are filled, nothing more is recorded.
            if (refreshKernel == null && RefreshLayoutHandle.class.equals(method.getDeclaringClass()))
                if (scrollMethod == null) {
                    scrollMethod = method;
                } else if (finishMethod == null) {
                    finishMethod = method;
                } else if (enableMethod == null) {
                    enableMethod = method;
                }
            return proxy;
        }
        return raw;
    }

    @Override
    public boolean enableNestedScroll(boolean enable) {
        if (wrappedView instanceof EnableNestedScroll) {
            ((EnableNestedScroll) wrappedView).enableNestedScroll(enable);
        }
        // Always reports false, after passing the flag to a wrapped view that supports it.
        return false;
    }
}

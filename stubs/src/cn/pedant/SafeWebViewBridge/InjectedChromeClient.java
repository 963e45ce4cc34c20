// Stand-in for SafeWebViewBridge (cn.pedant.SafeWebViewBridge): a WebChromeClient that exposes a class's static methods to JS.
package cn.pedant.SafeWebViewBridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Defines window.&lt;name&gt; in each page with one function per public static method of the given
 * class whose first parameter is a WebView. A JS call travels through prompt() and runs the Java
 * method with the WebView followed by the JS arguments; its return value goes back as a string.
 */
public class InjectedChromeClient extends WebChromeClient {

    private static final String PROMPT_TAG = "SafeWebViewBridge:";

    private final Class<?> mInjectedClass;
    private final String mInjectScript;

    public InjectedChromeClient(String injectedName, Class injectedCls) {
        mInjectedClass = injectedCls;
        Set<String> names = new LinkedHashSet<>();
        for (Method method : bridgeMethods()) names.add(method.getName());
        mInjectScript = "(function(){if(window." + injectedName + ")return;var b={};"
                + new JSONArray(names) + ".forEach(function(m){b[m]=function(){"
                + "return prompt('" + PROMPT_TAG + "'+JSON.stringify({method:m,"
                + "args:Array.prototype.slice.call(arguments)}));};});"
                + "window." + injectedName + "=b;})()";
    }

    /**
     * The page may run script as soon as it starts loading, so the object is defined on each
     * progress step (a no-op once it exists).
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The library injects once per page load, when progress passes 25; this stub evaluates the
        // script on every progress step.
        super.onProgressChanged(view, newProgress);
        view.evaluateJavascript(mInjectScript, null);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // The library answers every prompt with a JSON reply that carries a status code. This stub
        // takes only prompts with its tag, confirms the bare return value and cancels the prompt
        // on failure.
        if (message == null || !message.startsWith(PROMPT_TAG)) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        try {
            JSONObject call = new JSONObject(message.substring(PROMPT_TAG.length()));
            Object returned = invoke(view, call.getString("method"), call.getJSONArray("args"));
            result.confirm(returned == null ? "" : String.valueOf(returned));
        } catch (JSONException | ReflectiveOperationException | RuntimeException e) {
            result.cancel();
        }
        return true;
    }

    private Object invoke(WebView view, String name, JSONArray args)
            throws JSONException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        for (Method method : bridgeMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // The library picks among same-named methods by the JS argument types; this stub runs
            // the first one with that name and argument count.
            if (!method.getName().equals(name) || types.length != args.length() + 1) continue;
            Object[] values = new Object[types.length];
            values[0] = view;
            for (int i = 1; i < types.length; i++) {
                values[i] = convert(args.get(i - 1), types[i]);
            }
            return method.invoke(null, values);
        }
        throw new NoSuchMethodException(mInjectedClass.getName() + "." + name + " with " + args.length() + " arguments");
    }

    private Set<Method> bridgeMethods() {
        Set<Method> methods = new LinkedHashSet<>();
        for (Method method : mInjectedClass.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (Modifier.isStatic(method.getModifiers()) && types.length > 0 && types[0] == WebView.class) {
                methods.add(method);
            }
        }
        return methods;
    }

    /**
     * The bridge methods take strings and booleans; JS null becomes null (false for boolean).
     */
    private static Object convert(Object value, Class<?> type) {
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.valueOf(String.valueOf(value));
        }
        if (value == JSONObject.NULL) return null;
        return type == String.class ? String.valueOf(value) : value;
    }
}

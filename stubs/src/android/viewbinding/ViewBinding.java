// Stand-in for android.viewbinding.ViewBinding (no served artifact has it; data binding's ViewDataBinding implements it).
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

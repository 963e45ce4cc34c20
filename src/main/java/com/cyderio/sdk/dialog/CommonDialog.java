/*
 * Confirmation dialog with one message and two buttons, built through Builder. Builder collects
 * the context, the three texts and a callback, and build hands them to the private constructor,
 * which copies them. BaseDialog inflates and binds s_dialog_common, then bindData puts the texts
 * into the bound views and routes clicks to onClick. onClick reports cancel or sure to the
 * callback and then closes the dialog.
 */
package com.cyderio.sdk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyderio.sdk.R;
import com.cyderio.sdk.databinding.SDialogCommonBinding;

public class CommonDialog extends BaseDialog<SDialogCommonBinding> {

    private CharSequence message;
    private CharSequence positive;
    private CharSequence negative;
    private Callback callback;

    public static CommonDialog.Builder newBuilder() {
        return new Builder();
    }

    private CommonDialog(CommonDialog.Builder builder) {
        // The Builder's context is passed straight to the Dialog constructor, so context() must be
        // called before build().
        super(builder.context);
        this.message = builder.message;
        this.positive = builder.positive;
        this.negative = builder.negative;
        this.callback = builder.callback;
    }

    @Override
    protected Object bindLayout() {
        return R.layout.s_dialog_common;
    }

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        // One listener serves both buttons, and the view id decides which callback runs.
        mViewDataBinding.setListener(this::onClick);
        mViewDataBinding.titleTextView.setText(message);
        mViewDataBinding.cancelTextView.setText(negative);
        mViewDataBinding.sureTextView.setText(positive);
    }

    /**
     * Any clicked view dismisses the dialog, but only cancel_TextView and sure_TextView reach the
     * callback. A null callback just closes the dialog.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_TextView) {
            if (this.callback != null) {
                callback.onNegative();
            }
        } else if (id == R.id.sure_TextView) {
            if (this.callback != null) {
                callback.onPositive();
            }
        }
        dismiss();
    }

    /**
     * Only delegates to show().
     */
    public void showing() {
        show();
    }

    /**
     * Every setter returns the same Builder for chaining. Unset texts stay null and are passed to
     * setText as null.
     */
    public static final class Builder {
        private Context context;
        private CharSequence message;
        private CharSequence positive;
        private CharSequence negative;
        private CommonDialog.Callback callback;

        public CommonDialog.Builder context(Context context) {
            this.context = context;
            return this;
        }

        public CommonDialog.Builder message(CharSequence message) {
            this.message = message;
            return this;
        }

        public CommonDialog.Builder positiveText(CharSequence positive) {
            this.positive = positive;
            return this;
        }

        public CommonDialog.Builder negativeText(CharSequence negative) {
            this.negative = negative;
            return this;
        }

        public CommonDialog.Builder callback(CommonDialog.Callback callback) {
            this.callback = callback;
            return this;
        }

        public CommonDialog build() {
            return new CommonDialog(this);
        }
    }

    /**
     * Receives exactly one of the two methods per button click, before the dialog is dismissed.
     */
    public interface Callback {
        void onPositive();

        void onNegative();
    }
}

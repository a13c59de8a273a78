/*
 * Connects a RedWalletDialog to its layout views and handlers. bind looks up each required view by
 * id, stores four of them in the dialog's fields, and attaches a text watcher and debounced click
 * listeners that call the dialog's methods. The views and the watcher are also kept on an
 * InnerUnbinder, so that unbind can later detach exactly those listeners and clear the dialog's
 * fields. bind needs the content view to be set already, because findRequiredView throws for an id
 * that is not present. unbind may run only once per bind.
 */
package com.jalnotra.rebate.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;
import com.jalnotra.uilibrary.widget.CheckTextView;

public class RedWalletDialog$$ViewBinder<T extends RedWalletDialog> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string is used only in the exception raised when the id is missing from
        // source. The same view is then cast to the field's type.
        view = finder.findRequiredView(source, R.id.dialog_red_wallet_phone, "field 'mobileView' and method 'onMobileChanged'");
        target.mobileView = finder.castView(view, R.id.dialog_red_wallet_phone, "field 'mobileView'");
        // The raw view is kept so that unbind can remove the watcher from this same TextView.
        unbinder.phoneView = view;
        ((TextView) view).addTextChangedListener(unbinder.phoneWatcher = new TextWatcher() {
            // Runs on every edit, so onMobileChanged re-checks the 11-character rule on each
            // keystroke. The other two watcher callbacks do nothing.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onMobileChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view = finder.findRequiredView(source, R.id.dialog_red_wallet_code, "field 'codeView'");
        target.codeView = finder.castView(view, R.id.dialog_red_wallet_code, "field 'codeView'");
        view = finder.findRequiredView(source, R.id.dialog_red_wallet_getcode, "field 'getCodeView' and method 'getMobileCode'");
        target.getCodeView = finder.castView(view, R.id.dialog_red_wallet_getcode, "field 'getCodeView'");
        unbinder.getCodeView = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first one has
        // been handled, so a quick double tap does not send two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getMobileCode();
            }
        });
        view = finder.findRequiredView(source, R.id.dialog_red_wallet_regist, "field 'registView' and method 'startRegist'");
        target.registView = finder.castView(view, R.id.dialog_red_wallet_regist, "field 'registView'");
        unbinder.registView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startRegist();
            }
        });
        // The close button has no field on the dialog. Only its listener is bound here, and unbind
        // later clears it.
        view = finder.findRequiredView(source, R.id.dialog_red_wallet_close, "method 'dismissRedWalletDialog'");
        unbinder.closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dismissRedWalletDialog();
            }
        });
        return unbinder;
    }

    /**
     * A subclass of this binder can override this to supply an unbinder that also clears its own
     * bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds every view that got a listener, plus the watcher, so they can be detached later.
     * target is set to null after the first unbind.
     */
    protected static class InnerUnbinder<T extends RedWalletDialog> implements Unbinder {
        View getCodeView;
        View registView;
        View closeView;
        View phoneView;
        TextWatcher phoneWatcher;
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The null target marks that the bindings are already gone, so a second call fails
            // fast instead of touching fields that are already null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Removes the phone watcher, clears the click listeners on the three clickable views, and
         * sets the dialog's four view fields to null.
         */
        protected void unbind(T target) {
            ((TextView) phoneView).removeTextChangedListener(phoneWatcher);
            target.mobileView = null;
            target.codeView = null;
            getCodeView.setOnClickListener(null);
            target.getCodeView = null;
            registView.setOnClickListener(null);
            target.registView = null;
            closeView.setOnClickListener(null);
        }
    }
}

package com.garrorel.callsanta.prankcall.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.garrorel.callsanta.prankcall.R;
import com.garrorel.callsanta.prankcall.utils.SystemUtil;

/**
 * Base of every screen: applies the saved language, inflates the binding from getBinding() as the
 * content view, then runs initView() and bindView(). Back goes to onBack().
 */
public abstract class BaseActivitty<T extends ViewBinding> extends AppCompatActivity {
    public T binding;
    private Dialog loadingDialog;

    public abstract T getBinding();

    public abstract void initView();

    public abstract void bindView();

    public abstract void onBack();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The locale goes in before any view is inflated, so the layouts read the saved language.
        SystemUtil.setLocale(this);
        super.onCreate(savedInstanceState);
        binding = getBinding();
        setContentView(binding.getRoot());
        initView();
        bindView();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.BaseDialog);
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.setCancelable(false);
            if (loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the window goes would leak it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}

/*
 * Runs the first step of adding a product. The fragment reads a JSON string from its arguments,
 * hands it to AddProductStep1FragmentPresenter, and appends each view the presenter returns to the
 * container layout. The Next button notifies an optional AddProductView listener set through
 * addListener, then asks the presenter to validate and shows the result in a toast.
 */
package com.tallelio.kisanmela.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.constants.ConstantExtras;
import com.tallelio.kisanmela.contract.AddProductStep1Contract;
import com.tallelio.kisanmela.interfaces.AddProductView;
import com.tallelio.kisanmela.presenter.AddProductStep1FragmentPresenter;

import java.util.List;

public class AddProductStep1Fragment extends BaseFragment implements AddProductStep1Contract.View {

    @BindView(R.id.container_layout)
    LinearLayout mContainerLayout;

    private AddProductStep1FragmentPresenter mPresenter;

    private AddProductView mAddProductView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so that the presenter exists before onViewCreated calls
        // createViewsFromJSON.
        mPresenter = new AddProductStep1FragmentPresenter<>(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_product_step_1, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, no views are built and the container stays empty.
        Bundle extras = getArguments();
        if (extras != null) {
            String jsonString = extras.getString(ConstantExtras.JSON_STRING);
            mPresenter.createViewsFromJSON(jsonString);
        }
    }

    public void addListener(AddProductView addProductView) {
        mAddProductView = addProductView;
    }

    @Override
    public void onViewsReceived(List<View> views) {
        // A null or empty list leaves the layout unchanged.
        if (views == null || views.isEmpty())
            return;

        // Views are appended in list order after anything already in the container.
        for (View view : views)
            mContainerLayout.addView(view);
    }

    @OnClick(R.id.next_btn)
    public void onNextButtonClick() {
        // The listener is told before validation runs, whatever validation then returns.
        if (mAddProductView != null)
            mAddProductView.onStep1NextButtonClick();
        List errors = mPresenter.validateInput();
        // The whole list is shown through its toString in a short toast.
        Toast.makeText(getContext(), errors.toString(), Toast.LENGTH_SHORT).show();
    }

}

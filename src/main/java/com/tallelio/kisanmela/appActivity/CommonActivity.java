package com.tallelio.kisanmela.appActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.appFragments.BaseFragment;
import com.tallelio.kisanmela.ui.BaseActivity;

import retrofit2.HttpException;

/**
 * Class has a common reusable methods used in application in the daily base
 */
public abstract class CommonActivity extends BaseActivity {
    /**
     * Created on first show and reused until hideProgressDialog sets it back to null. Null means
     * no dialog exists.
     */
    public ProgressDialog progressDialog;

    /**
     * Values for the type argument of pushFragmentIgnoreCurrent and pushFragmentDontIgnoreCurrent.
     * Any other value does nothing.
     */
    public static final int FRAGMENT_JUST_REPLACE = 0;
    public static final int FRAGMENT_JUST_ADD = 1;
    public static final int FRAGMENT_ADD_TO_BACKSTACK_AND_REPLACE = 2;
    public static final int FRAGMENT_ADD_TO_BACKSTACK_AND_ADD = 3;

    public static final int Button_Drawer = 1;
    public static final int Button_Back = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results only to the fragment currently in rl_content_frame.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.rl_content_frame);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Add a new fragment to the activity
     *
     * @param fragment      the fragment to be added
     * @param addToBackStak the flag for whether add to back stack or not
     * @param anim          flag to animate the transaction
     */
    public void addFragment(Fragment fragment, boolean addToBackStak, boolean anim) {
        pushFragment(fragment, addToBackStak, true, anim, false);
    }

    /**
     * Replace the current showing fragment with new
     *
     * @param fragment      the fragment to be added
     * @param addToBackStak the flag for whether add to back stack or not
     * @param anim          flag to animate the transaction
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStak, boolean anim) {
        pushFragment(fragment, addToBackStak, false, anim, false);
    }

    /**
     * Add a new fragment to the activity. If same fragment is already present in the container then ignor adding the same fragment again
     *
     * @param fragment      the fragment to be added
     * @param addToBackStak the flag for whether add to back stack or not
     * @param anim          flag to animate the transaction
     */
    public void addFragmentIgnorIfCurrent(Fragment fragment, boolean addToBackStak, boolean anim) {
        pushFragment(fragment, addToBackStak, true, anim, true);
    }

    /**
     * Replace the current showing fragment with new. If same fragment is already present in the container then ignor adding the same fragment again.
     *
     * @param fragment      the fragment to be added
     * @param addToBackStak the flag for whether add to back stack or not
     * @param anim          flag to animate the transaction
     */
    public void replaceFragmentIgnorIfCurrent(Fragment fragment, boolean addToBackStak, boolean anim) {
        pushFragment(fragment, addToBackStak, false, anim, true);
    }

    /**
     * Tags each fragment with its class canonical name. A null fragment is a no-op.
     */
    private void pushFragment(Fragment fragment, boolean addToBackStack, boolean add, boolean anim, boolean ignoreIfSame) {
        if (fragment == null)
            return;

        FragmentManager manager = getSupportFragmentManager();
        Fragment currentShowingFragment = manager.findFragmentById(R.id.rl_content_frame);

        if (ignoreIfSame) {
            // Classes are compared, since pushFragments adds a timestamp to the tag.
            if (currentShowingFragment != null
                    && fragment.getClass().equals(currentShowingFragment.getClass())) {
                return;
            }
        }

        FragmentTransaction transaction = manager.beginTransaction();
        if (anim) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        } else {
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        }

        // With add, the hidden fragment stays attached under the new one. With replace, it is
        // removed anyway.
        if (currentShowingFragment != null)
            transaction.hide(currentShowingFragment);

        if (addToBackStack) {
            // The back stack entry is named by the class canonical name, the same string used as
            // the tag.
            transaction.addToBackStack(fragment.getClass().getCanonicalName());
        }

        if (add)
            transaction.add(R.id.rl_content_frame, fragment, fragment.getClass().getCanonicalName());
        else
            transaction.replace(R.id.rl_content_frame, fragment, fragment.getClass().getCanonicalName());

        // Plain commit() throws IllegalStateException if called after the activity state is saved.
        // pushFragments uses commitAllowingStateLoss instead.
        transaction.commit();
    }

    /**
     * Every type here passes isReplace=true, so the new fragment is always added over a hidden
     * current one. ADD_TO_BACKSTACK types also record a back stack entry. The ADD types skip the
     * push when the same class is already visible.
     */
    public void pushFragmentIgnoreCurrent(Fragment fragment, int type) {
        switch (type) {
            case FRAGMENT_JUST_REPLACE:
                pushFragments(R.id.rl_content_frame, null, fragment, false, false, true, false);
                break;
            case FRAGMENT_JUST_ADD:
                pushFragments(R.id.rl_content_frame, null, fragment, true, false, true, true);
                break;
            case FRAGMENT_ADD_TO_BACKSTACK_AND_REPLACE:
                pushFragments(R.id.rl_content_frame, null, fragment, true, true, true, false);
                break;
            case FRAGMENT_ADD_TO_BACKSTACK_AND_ADD:
                pushFragments(R.id.rl_content_frame, null, fragment, true, true, true, true);
                break;
        }
    }

    /**
     * Every type here passes isReplace=false, so the container content is always replaced. Back
     * stack and same-class skipping follow the same per-type pattern as pushFragmentIgnoreCurrent.
     */
    public void pushFragmentDontIgnoreCurrent(Fragment fragment, int type) {
        switch (type) {
            case FRAGMENT_JUST_REPLACE:
                pushFragments(R.id.rl_content_frame, null, fragment, true, false, false, false);
                break;
            case FRAGMENT_JUST_ADD:
                pushFragments(R.id.rl_content_frame, null, fragment, true, false, false, true);
                break;
            case FRAGMENT_ADD_TO_BACKSTACK_AND_REPLACE:
                pushFragments(R.id.rl_content_frame, null, fragment, true, true, false, false);
                break;
            case FRAGMENT_ADD_TO_BACKSTACK_AND_ADD:
                pushFragments(R.id.rl_content_frame, null, fragment, true, true, false, true);
                break;
        }
    }

    /**
     * Same as the full overload, with no current visible fragment given.
     */
    public void pushFragments(int containerID, Bundle bundle, Fragment newFragment,
                              boolean ignoreIfAlreadyInStack, boolean transactionsIfAlreadyExist, boolean isReplace, boolean ignoreIfAlreadyVisible) {

        pushFragments(containerID, bundle, newFragment, null, ignoreIfAlreadyInStack, transactionsIfAlreadyExist, isReplace, ignoreIfAlreadyVisible);
    }

    /**
     * Change the current active fragment with the new one.
     *
     * @param containerID                container used when the fragment is added
     * @param bundle                     the argument to be passed
     * @param newFragment                the new fragment to be added
     * @param transactionsIfAlreadyExist add the transaction to the back stack
     * @param isReplace                  add the new fragment and hide the current one instead of replacing it
     * @param ignoreIfAlreadyVisible     skip if a fragment of the same class is currently shown
     */
    public void pushFragments(int containerID, Bundle bundle, Fragment newFragment, Fragment currentVisibleFragment,
                              boolean ignoreIfAlreadyInStack, boolean transactionsIfAlreadyExist, boolean isReplace, boolean ignoreIfAlreadyVisible) {

        // Any exception is only printed. A null newFragment ends here and nothing is pushed.
        try {
            //hide key board on the screen
            hideKeyboard();

            if (ignoreIfAlreadyVisible) {
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.rl_content_frame);
                // Compares exact classes, not tags, so two instances of one class count as the
                // same.
                if (currentFragment != null && newFragment != null && currentFragment.getClass().equals(newFragment.getClass())) {
                    return;
                }
            }
            // Arguments already set on the fragment are kept. The bundle is used only when none
            // exist.
            if (newFragment.getArguments() == null) {
                newFragment.setArguments(bundle);
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            // The timestamp makes every tag unique, for example "Foo==1500000000000" for a class
            // named Foo.
            String fragmentTag = newFragment.getClass().getCanonicalName() + "==" + System.currentTimeMillis();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            if (transactionsIfAlreadyExist) {
                // The back stack name equals the fragment tag, which lets getTopFragment find the
                // fragment by it.
                transaction.addToBackStack(fragmentTag);
            }

            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);

            if (isReplace) {
                // removeIfExists commits its own separate transaction before this one.
                removeIfExists(fragmentManager, newFragment);
                transaction.add(containerID, newFragment, fragmentTag);
                // Looked up before commit, so this is the fragment shown before newFragment, which
                // is not yet in the manager.
                if (getSupportFragmentManager().findFragmentById(R.id.rl_content_frame) != null) {
                    transaction.hide(getSupportFragmentManager().findFragmentById(R.id.rl_content_frame));
                }
            } else {
                transaction.replace(R.id.rl_content_frame, newFragment, fragmentTag);
            }
            // Allows committing after state is saved, but the change may be lost if the activity
            // is restored.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeIfExists(FragmentManager fragmentManager, Fragment fragment) {
        try {
            Fragment existingFragment = fragmentManager.findFragmentByTag(fragment.getClass().getCanonicalName());
            if (existingFragment != null && existingFragment.getClass().equals(fragment.getClass())) {
                fragmentManager.beginTransaction().remove(existingFragment).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the top fragment of stack
     */
    protected BaseFragment getTopFragment() {
        BaseFragment fragment = null;
        try {
            FragmentManager aFragmentManager = getSupportFragmentManager();
            // Treats the top back stack entry's name as a tag. This returns null when the stack is
            // empty (index -1 throws and is caught), when no fragment has that tag, or when the
            // fragment is not a BaseFragment.
            fragment = (BaseFragment) aFragmentManager.findFragmentByTag(aFragmentManager.getBackStackEntryAt(aFragmentManager.getBackStackEntryCount() - 1).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }


    public void clearBackStackFragmets() {
        try {
            FragmentManager manager = getSupportFragmentManager();
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry in one call.
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearBackStack() {
        try {
            FragmentManager manager = getSupportFragmentManager();
            int count = manager.getBackStackEntryCount();
            if (count > 0) {
                // The count is read once before the loop. Each popBackStackImmediate runs
                // synchronously and removes one entry.
                for (int i = 0; i < count; i++) {
                    manager.popBackStackImmediate();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to pop up keyboard on the button press of edit text or any click
     *
     * @param view the refernced view which has to get focus
     */
    public void showSoftKeyboard(View view) {
        // The keyboard is requested only if the view actually took focus.
        if (view.requestFocus()) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Method used to hide key board on the screen
     */
    public void hideKeyboard() {
        try {
            View view = getCurrentFocus();
            // Does nothing when no view has focus.
            if (view != null && view.hasFocus()) {
                view.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgressDialog() {
        hideKeyboard();
        try {
            // The dialog is reused and its message is set only when it is created. A message set
            // by showProgressDialog(String) stays on later calls until hideProgressDialog clears
            // the dialog.
            if (null == progressDialog) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage(getString(R.string.please_wait));
                progressDialog.setCancelable(false);
            }

            if (!progressDialog.isShowing())
                progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Method to show the progress dialog with some text
     *
     * @param string the message to show
     */
    public void showProgressDialog(String string) {
        // Unlike showProgressDialog(), this has no try/catch and calls show() even when already
        // showing. It also updates the message of an existing dialog.
        hideKeyboard();
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(string);
            progressDialog.setCancelable(false);
        } else {
            progressDialog.setMessage(string);
        }
        progressDialog.show();
    }

    /**
     * Same as showProgressDialog() but leaves the keyboard open, and exceptions are not caught.
     */
    public void showProgressDialogWithoutKeyboardHide() {
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
        }

        if (!progressDialog.isShowing())
            progressDialog.show();
    }


    public void showAlertDialogGeneral(String title, String positiveButtonLabel, String negatveButtonLabel, String message) {
        try {
            /**
             * General alert dialog to the user
             */
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Title and negative button are optional: null or empty values leave them out.
            if (title != null && !title.isEmpty())
                builder.setTitle(title);
            if (negatveButtonLabel != null && !negatveButtonLabel.isEmpty()) {
                builder.setNegativeButton(negatveButtonLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
            // Back press and outside taps do not close the dialog. Only a button does.
            builder.setCancelable(false);
            builder.setMessage(message)
                    .setPositiveButton(positiveButtonLabel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the throwable's localized message in an error dialog with a single OK button.
     */
    public void checkError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            showAlertDialogGeneral(getString(R.string.error), getString(R.string.dialog_ok), null, throwable.getLocalizedMessage());
        } else {
            showAlertDialogGeneral(getString(R.string.error), getString(R.string.dialog_ok), null, throwable.getLocalizedMessage());
        }
    }

    public void showInternetAlert() {
        try {
            showAlertDialogGeneral(getString(R.string.no_internet), getString(R.string.dialog_ok), null, getString(R.string.working_offline));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgressDialog() {
        // Setting the field to null makes the next show create a fresh dialog with the default
        // message.
        if (null != progressDialog) {
            progressDialog.hide();
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Returns false when no dialog has been created.
     */
    public boolean isProgressDialogShowing() {
        if (null != progressDialog) {
            return progressDialog.isShowing();
        }
        return false;
    }

}

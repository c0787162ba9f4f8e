package app.tile;

import android.content.Context;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.obvonia.animalauralauncher.Launcher;
import com.google.android.material.datepicker.n_2;

import dock.DockHandler;

import selection.SelectionPanel;

import settings.SettingsPanel;

import textfield.ClearableField;
import textfield.OptionGroup;
import textfield.PasswordField;

import app.launcher.WidgetUtils;

/**
 * One listener type serving several unrelated targets; kind selects the cast, so target must be of
 * the type that kind expects or onClick throws ClassCastException.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DispatchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((ScreenTimeoutPanel) target).dismiss();
                return;
            case 1:
                WidgetUtils.requestWriteSettings((Context) target);
                Launcher.instance.hideSwipePanels();
                return;
            case 2:
                ((SelectionPanel) target).apply();
                return;
            case 3:
                ((SettingsPanel) target).apply();
                return;
            case 4:
                ((DockHandler) target).assignDockSlot();
                return;
            case 5:
                // This branch always ends by throwing a NullPointerException after M() returns.
                n_2 folderPicker = (n_2) target;
                folderPicker.M();
                throw null;
            case 6: {
                ClearableField clearableField = (ClearableField) target;
                EditText editText = clearableField.editText;
                // A null EditText skips both the clear and the icon refresh.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearableField.refreshIconState();
                }
                return;
            }
            case 7:
                ((OptionGroup) target).reset();
                return;
            // Every kind other than 0 to 7 treats target as a PasswordField.
            default: {
                PasswordField passwordField = (PasswordField) target;
                EditText editText = passwordField.editText;
                if (editText != null) {
                    // Changing the transformation method resets the cursor, so the selection end
                    // is saved first and restored afterwards; -1 means no selection and is not
                    // restored.
                    int selectionEnd = editText.getSelectionEnd();
                    if (passwordField.editText != null && passwordField.editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passwordField.editText.setTransformationMethod(null);
                    } else {
                        passwordField.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordField.editText.setSelection(selectionEnd);
                    }
                    passwordField.refreshIconState();
                }
                return;
            }
        }
    }
}

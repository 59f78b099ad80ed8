/*
 * Binds activity_body_scan: the constructor looks up the image, tag text and back-button views
 * once. It then tags the root with this binding. The layout has no variables or observable fields,
 * so every binding hook is empty or returns false.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wh.miaohuisky.R;

/** The binding of activity_body_scan (what the data binding compiler would generate). */
public class ActivityBodyScanBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final TextView tagText;
    public final View backButton;

    public ActivityBodyScanBinding(DataBindingComponent component, View root) {
        // The 0 is the count of observable local fields, so no field listeners are set up.
        super(component, root, 0);
        imageView = root.findViewById(R.id.imageView);
        tagText = root.findViewById(R.id.tagText);
        backButton = root.findViewById(R.id.backButton);
        // Tagging the root lets the data-binding library find this binding again from its root
        // view.
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false tells the caller that no variable id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever pending, so executePendingBindings has no work to do.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}

/*
 * Tests the single-line editor as a form's text field opens it: title bar ids and title come in as
 * extras, and the current value arrives as textValue. Tapping the right title item confirms. With
 * text, the editor returns RESULT_OK with the new textValue and finishes. With empty text, it
 * shows a toast and stays open.
 */
package com.jalmetro.common.common.modification;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jalmetro.common.common.modification.activity.LineEditorActivity;
import com.jalmetro.harvest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.jalmetro.harvest.clientmanage.FieldsTestKit.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The single-line editor, opened as a form's text field opens it. */
@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest {

    /**
     * Builds the editor with the title bar ids and a prefilled textValue, as the form sends them.
     */
    private LineEditorActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineEditorActivity.class)
                .putExtra("titleLayout", R.layout.title_layout)
                .putExtra("titleLeftBackId", R.id.titleLeftImage)
                .putExtra("titleRightId", R.id.mNextTextView)
                .putExtra("titleNameId", R.id.mTitleText)
                .putExtra("title_name", "地块名称")
                .putExtra("textValue", "东地");
        return Robolectric.buildActivity(LineEditorActivity.class, intent).setup().get();
    }

    @Test
    public void editedText_isReturned() {
        LineEditorActivity a = open();
        ((EditText) a.findViewById(R.id.update_edit_text)).setText("西地");
        // The right-hand title item is the confirm action.
        a.findViewById(R.id.mNextTextView).performClick();
        // The result is recorded by Robolectric's shadow, so code and Intent are read from it
        // instead of a caller.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The edited text goes back under the same textValue key it came in with.
        assertEquals("西地", shadowOf(a).getResultIntent().getStringExtra("textValue"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyText_isRefusedAndTheEditorStays() {
        LineEditorActivity a = open();
        ((EditText) a.findViewById(R.id.update_edit_text)).setText("");
        a.findViewById(R.id.mNextTextView).performClick();
        // Empty input is refused with this toast text.
        assertEquals("输入不能为空", toast());
        // The editor stays open, so the user can keep editing.
        assertFalse(a.isFinishing());
    }
}

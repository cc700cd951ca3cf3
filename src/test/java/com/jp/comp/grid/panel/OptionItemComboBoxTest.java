/*
 * Checks that a combo with no selection answers null rather than failing, and that an item
 * selected after setItems comes back as the same instance. A null constructor argument is
 * accepted.
 */
package com.jp.comp.grid.panel;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.jp.comp.grid.OptionItem;

import java.util.Collections;

import org.junit.Test;

public class OptionItemComboBoxTest {

    @Test
    public void noSelectionGivesNoOptionItem() {
        OptionItemComboBox box = new OptionItemComboBox(null);
        assertNull(box.getSelectedOptionItem());
        OptionItem item = new OptionItem("a");
        box.setItems(Collections.singletonList(item));
        box.setSelectedOptionItem(item);
        assertSame(item, box.getSelectedOptionItem());
    }
}

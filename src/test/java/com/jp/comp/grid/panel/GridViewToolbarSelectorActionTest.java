/*
 * Checks the toolbar combo that switches grid views over a two-row table of files. Adding views
 * does not re-sort the table. Choosing a view, by setSelectedGrid or through the combo, applies
 * its sort and grouping. Removing the selected view moves the selection to the remaining one.
 */
package com.jp.comp.grid.panel;

import static org.junit.Assert.assertEquals;

import com.jp.comp.grid.GridView;
import com.jp.comp.grid.GridViewPane;
import com.jp.comp.grid.GroupColumn;
import com.jp.comp.grid.SortKey;

import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;

import java.io.File;
import java.util.Arrays;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.Test;

public class GridViewToolbarSelectorActionTest {

    /**
     * Joins the name column of the first two rows, so "xy" means names in ascending order and "yx"
     * the other order.
     */
    static String rows(JTable grid) {
        return (String) grid.getValueAt(0, 1) + grid.getValueAt(1, 1);
    }

    @Test
    public void viewsAddedAndRemovedWithoutSelectingAndChosenViewSelected() {
        GridViewPane pane = new GridViewPane();
        TableColumnEx path = new TableColumnEx(0);
        path.setPropertyName("parentFile");
        TableColumnEx name = new TableColumnEx(1);
        name.setPropertyName("name");
        BeanTableModel model = new BeanTableModel(new TableColumnEx[] {path, name}, File.class, pane);
        pane.setTableModel(model);
        // Rows a/y then b/x, so the unsorted names read y, x.
        model.setDataList(Arrays.asList(new File[] {new File("a/y"), new File("b/x")}));
        JTable grid = (JTable) ((JScrollPane) pane.getComponent(0)).getViewport().getView();

        GridView byName = new GridView();
        byName.setName("By name");
        // A second argument of 1 gives ascending names, as the "xy" below shows. The folder view
        // groups by the parent-folder column.
        byName.getSortKeys().add(new SortKey(1, 1));
        GridView byFolder = new GridView();
        byFolder.setName("By folder");
        byFolder.getGroupColumns().add(new GroupColumn(path));
        byFolder.getSortKeys().add(new SortKey(1, -1));

        GridViewToolbarSelectorAction action = new GridViewToolbarSelectorAction(pane);
        action.addGrid(byName);
        action.addGrid(byFolder);
        assertEquals(2, action.getComboBox().getItemCount());
        assertEquals(byName, action.getSelectedGrid());
        // The first view added shows as selected, yet the table keeps its loaded order.
        assertEquals("yx", rows(grid));

        action.setSelectedGrid(byName);
        assertEquals("xy", rows(grid));
        // A structure change must keep the order of the applied view.
        model.fireTableStructureChanged();
        assertEquals("xy", rows(grid));
        // Choosing in the combo applies the view just as setSelectedGrid does: folder a comes
        // before folder b, giving y then x.
        action.getComboBox().setSelectedItem(byFolder);
        assertEquals("yx", rows(grid));

        action.setSelectedGrid(byName);
        // After removal byFolder is selected, but the rows keep the by-name order, so this
        // selection change does not re-apply a view.
        action.removeGrid(byName);
        assertEquals(byFolder, action.getSelectedGrid());
        assertEquals("xy", rows(grid));
    }
}

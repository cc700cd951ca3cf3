package dev.gui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import dev.PropertyRegistry;
import dev.util.collections.BoundList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BeanTableModelTest {

    @Test
    public void columnsByModelIndexWithClassFromColumnThenRegistry() {
        TableColumnEx name = new TableColumnEx(3);
        name.setPropertyName("name");
        name.setHeaderText("Name");
        TableColumnEx parent = new TableColumnEx(1);
        parent.setPropertyName("parent");
        TableColumnEx hidden = new TableColumnEx(0);
        hidden.setPropertyName("hidden");
        hidden.setColumnClass(Boolean.class);
        PropertyRegistry.getInstance().registerPropertyClass(File.class, "name", String.class);
        List files = new ArrayList();
        BeanTableModel model = new BeanTableModel(new TableColumnEx[] {name, parent, hidden}, File.class, null);
        model.setDataList(files);
        model.getList().add(new File("d/f"));

        assertEquals(1, files.size());
        assertEquals(files, ((BoundList) model.getList()).getContainedList());
        assertEquals(4, model.getColumnCount());
        assertEquals("f", model.getValueAt(0, 3));
        assertEquals("d", model.getValueAt(0, 1));
        assertEquals(Boolean.FALSE, model.getValueAt(0, 0));
        assertNull(model.getValueAt(0, 2));
        assertEquals("Name", model.getColumnName(3));
        assertEquals(Boolean.class, model.getColumnClass(0));
        assertEquals(String.class, model.getColumnClass(3));
        assertEquals(Object.class, model.getColumnClass(1));
        assertEquals(Object.class, model.getColumnClass(2));
    }
}

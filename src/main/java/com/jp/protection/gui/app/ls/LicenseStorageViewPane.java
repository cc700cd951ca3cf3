/*
 * Shows the license entries of a LicenseStorage in a grouped, sortable grid and keeps that list in
 * step with storage events. The constructor picks a column set by server mode, wraps fLicenseList
 * in a BeanTableModel, binds each column to a bean property, adds the columns to the grid, and
 * installs the popup actions and clipboard key bindings. The license storage callbacks add, update
 * or remove rows one at a time, while a full load replaces the whole list with fSkipProcessing
 * raised so that single-entry events are ignored. Load and change events from the launcher config
 * and product storages redraw the rows but keep the selection. Selection changes go out through an
 * EventBus that addNotify attaches and removeNotify detaches.
 */
package com.jp.protection.gui.app.ls;

import com.jp.comp.grid.GridCellRenderer;
import com.jp.comp.grid.GridKeyHandler;
import com.jp.comp.grid.GridRow;
import com.jp.comp.grid.GridView;
import com.jp.comp.grid.GridViewPane;
import com.jp.comp.grid.GroupColumn;
import com.jp.comp.grid.JGrid;
import com.jp.comp.grid.SortKey;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductEdition;
import com.jp.protection.priv.products.ProductsStorage;
import com.jp.protection.priv.products.ProductsStorageListener;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.ls.LauncherConfigStorage;
import com.jp.protection.pub.pro.ls.LauncherConfigStorageListener;
import com.jp.protection.pub.pro.ls.LicenseStorage;
import com.jp.protection.pub.pro.ls.LicenseStorage.LicenseEntry;
import com.jp.protection.pub.pro.ls.LicenseStorageListener;

import dev.gui.PopupMouseListener;
import dev.gui.actions.BasicAction;
import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.CopyAction;
import dev.kit.appshell.actions.CutAction;
import dev.kit.appshell.actions.DelegateAction;
import dev.kit.appshell.actions.DeleteAction;
import dev.kit.appshell.actions.PasteAction;
import dev.kit.appshell.actions.RegisterAction;
import dev.kit.appshell.actions.SelectAllAction;
import dev.kit.appshell.comp.menu.ActionPopupMenu;
import dev.util.EventBus;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

/**
 * GUI component, renders the list of license entries from 
 * {@link com.jp.protection.pub.pro.ls.LicenseStorage LicenseStorage}.
 *
 */
public class LicenseStorageViewPane extends GridViewPane 
        implements LicenseStorageListener, LauncherConfigStorageListener, ProductsStorageListener,
                ListSelectionListener {
    /**
     * Rows of the grid, one LicenseEntry each. The constructor hands this list to the table model,
     * and the model index of a GridRow is used directly as an index into it, so the two must
     * always hold the same order and size.
     */
    protected List fLicenseList = new ArrayList();
    
    // Column descriptions
    public final TableColumnEx COLUMN_PATH = new TableColumnEx(0);
    /**
     * Model indices run 0 to 9 in this order whatever the view order. createGridViews refers to
     * columns by these numbers, for example SortKey(3, 1) for the product column, so renumbering a
     * column also means changing those sort keys.
     */
    public final TableColumnEx COLUMN_NAME = new TableColumnEx(1);
    public final TableColumnEx COLUMN_LICENSE_NUMBER = new TableColumnEx(2);
    public final TableColumnEx COLUMN_PRODUCT = new TableColumnEx(3);
    public final TableColumnEx COLUMN_PRODUCT_EDITION = new TableColumnEx(4);
    public final TableColumnEx COLUMN_MAJOR_VERSION = new TableColumnEx(5);
    public final TableColumnEx COLUMN_MINOR_VERSION = new TableColumnEx(6);
    public final TableColumnEx COLUMN_LICENSE_TYPE = new TableColumnEx(7);
    public final TableColumnEx COLUMN_HAS_LICENSE = new TableColumnEx(8);
    public final TableColumnEx COLUMN_USER_LICENSING_MODEL = new TableColumnEx(9);
    
    // View columns
    protected TableColumnEx[] COLUMNS;
    
    /**
     * Model over fLicenseList. Row insert, update and delete notices are fired on it by hand after
     * each change to the list.
     */
    protected BeanTableModel fLicenseTableModel;
    
    /**
     * Blank final, assigned once in the static initializer.
     */
    public static final String title;
    
    protected LicenseStorage fLicenseStorage;
    /**
     * While true, licenseEntryAdded, licenseEntryUpdated and licenseEntryRemoved return at once.
     * It is raised by beforeLicenseStorageLoad and cleared only at the end of
     * licenseStorageLoaded, so events that arrive during a reload never touch the half-built list.
     */
    protected boolean fSkipProcessing = false;
    
    /**
     * Optional source of product and edition display names. When it is null, findLauncherConfig
     * returns null and the names come from fProductsStorage instead.
     */
    protected LauncherConfigStorage fLauncherConfigStorage;
    protected ProductsStorage fProductsStorage;
    
    /**
     * Set only while the pane is in a displayed hierarchy, between addNotify and removeNotify. It
     * may also stay null if EventBus.forComponent finds none.
     */
    protected EventBus fInfobus;
    /**
     * One selection object for the pane's whole life. It is registered on the bus when the pane is
     * attached and re-published on every settled selection change.
     */
    protected LicenseEntrySelection fLicenseEntrySelection = new LicenseEntrySelectionHandler(this);

    /**
     * Get edition name by product info support
     * @param entry
     * @return 
     */
    protected String getEditionDisplayName(LicenseEntry entry) {
        // Starts from the raw edition stored on the entry. A matching launcher config wins, then
        // the edition found in the product catalog, and the raw value is kept when neither lookup
        // succeeds.
        String resultEditionName = entry.getProductEdition();
        
        ProtectionLauncherConfig config = findLauncherConfig(entry);
        if (config != null) {
            resultEditionName = config.getProductInfo().getEdition();
        } else {
            // Fallback
            if (getProductsStorage() != null) {
                Product product = getProductsStorage().getProduct(entry.getProduct());
                if (product != null) {
                    ProductEdition edition = product.getProductEdition(entry.getProductEdition());
                    if (edition != null) {
                        resultEditionName = edition.getName();
                    }
                }
            }            
        }
        return resultEditionName;
    }

    /**
     * Find launcher config by launcher info
     * @param entry
     * @return 
     */
    protected ProtectionLauncherConfig findLauncherConfig(LicenseEntry entry) {
        // A null launcher config storage yields null, which sends both display-name methods to
        // their product-catalog fallback.
        return getLauncherConfigStorage() != null 
                ? getLauncherConfigStorage().getLauncherConfig(entry, false)
                : null;
    }

    /**
     * Get product display name by launcher info
     * 
     * @param entry
     * @return 
     */
    protected String getProductDisplayName(LicenseEntry entry) {
        // Same order of precedence as getEditionDisplayName: launcher config name first, then the
        // catalog product name, then the raw product id.
        String resultProductName = entry.getProduct();

        ProtectionLauncherConfig config = findLauncherConfig(entry);
        if (config != null) {
            resultProductName = config.getProductInfo().getName();
        } else {
            if (getProductsStorage() != null) {
                Product product = getProductsStorage().getProduct(entry.getProduct());
                if (product != null) {
                    resultProductName = product.getName();
                }
            }   
        }
        return resultProductName;
    }
    
    /**
     * Init column and it's default headers
     * 
     */
    protected void initColumns() {
        // Each column gets the entry-bean property it reads and its header text from the strings
        // table. The indices do not follow the column order, so check both indices when editing a
        // column.
        COLUMN_NAME.setPropertyName(strings[12]);
        COLUMN_NAME.setHeaderText(strings[0]);
        
        COLUMN_PATH.setPropertyName(strings[13]);
        COLUMN_PATH.setHeaderText(strings[20]);
        
        COLUMN_LICENSE_NUMBER.setPropertyName(strings[9]);
        COLUMN_LICENSE_NUMBER.setHeaderText(strings[8]);
        
        COLUMN_PRODUCT.setPropertyName(strings[18]);
        COLUMN_PRODUCT.setHeaderText(strings[6]);
        
        COLUMN_PRODUCT_EDITION.setPropertyName(strings[15]);
        COLUMN_PRODUCT_EDITION.setHeaderText(strings[10]);
        
        COLUMN_MAJOR_VERSION.setPropertyName(strings[11]);
        COLUMN_MAJOR_VERSION.setHeaderText(strings[1]);
        // Version numbers are aligned to the right so that their digits line up.
        COLUMN_MAJOR_VERSION.setAlignment(SwingConstants.RIGHT);
        
        COLUMN_MINOR_VERSION.setPropertyName(strings[14]);
        COLUMN_MINOR_VERSION.setHeaderText(strings[5]);
        COLUMN_MINOR_VERSION.setAlignment(SwingConstants.RIGHT);

        COLUMN_LICENSE_TYPE.setPropertyName(strings[3]);
        COLUMN_LICENSE_TYPE.setHeaderText(strings[4]);
        
        COLUMN_HAS_LICENSE.setPropertyName(strings[2]);
        // The value class is loaded on first use and cached in a static field, so later panes
        // reuse it. loadClass throws NoClassDefFoundError if the name cannot be resolved.
        COLUMN_HAS_LICENSE.setValueClass(hasLicenseColumnClass == null
                ? (hasLicenseColumnClass = loadClass(strings[17]))
                : hasLicenseColumnClass);
        COLUMN_HAS_LICENSE.setHeaderText(strings[16]);
        
        COLUMN_USER_LICENSING_MODEL.setPropertyName(strings[7]);
        COLUMN_USER_LICENSING_MODEL.setHeaderText(strings[19]);
    }
    
    /**
     * Init table column model 
     */
    protected void initColumnModel() {
        TableColumnModel columnModel = fGrid.getColumnModel();
        
        for (int i = 0; i < COLUMNS.length; i++) {
            TableColumnEx nextColumn = COLUMNS[i];
            
            // Only columns that are visible by default are added now, while every column in
            // COLUMNS gets a renderer below.
            if (nextColumn.isDefaultVisible()) {
                columnModel.addColumn(nextColumn);
            }
            
            // The renderer is keyed by model index, so a column that is not yet in the column
            // model already has one when it is shown.
            fGrid.setColumnRenderer(nextColumn.getModelIndex(), new GridCellRenderer());
        }
        // Inform model about column set
        fLicenseTableModel.fireTableStructureChanged();
    }
    
    public LicenseStorageViewPane() {
        // The no-argument form builds the local (non-server) layout.
        this(false);
    }
       
    public LicenseStorageViewPane(boolean licensingServerMode) {
        super();
        
        // Field initializers, including fLicensingServerMode = false, run before this body, so
        // this assignment is the value that counts. It must come before COLUMNS is chosen and
        // before initActions, which both read it.
        fLicensingServerMode = licensingServerMode;
        
        // Init columns
        COLUMNS = (fLicensingServerMode 
                ? new TableColumnEx[] {                        
                    COLUMN_LICENSE_NUMBER,
                    COLUMN_PRODUCT,
                    COLUMN_PRODUCT_EDITION,
                    COLUMN_MAJOR_VERSION,
                    COLUMN_MINOR_VERSION,
                    COLUMN_LICENSE_TYPE,
                    COLUMN_USER_LICENSING_MODEL
                }
                : new TableColumnEx[] {
                    COLUMN_PATH,
                    COLUMN_NAME,
                    COLUMN_LICENSE_NUMBER,
                    COLUMN_PRODUCT,
                    COLUMN_PRODUCT_EDITION,
                    COLUMN_MAJOR_VERSION,
                    COLUMN_MINOR_VERSION,
                    COLUMN_LICENSE_TYPE,
                    COLUMN_USER_LICENSING_MODEL,
                    COLUMN_HAS_LICENSE
                });
        
        // COLUMNS now holds 7 columns in server mode or 10 otherwise; the server layout has no
        // path, name or has-license column. The bean class comes from the same cached static slot
        // that the static initializer fills.
        fLicenseTableModel = 
            new BeanTableModel(COLUMNS,
                    beanClass == null ? (beanClass = loadClass(strings[28])) : beanClass, this);

        // Keeps the grid from building columns out of the model, so that only the columns added in
        // initColumnModel appear.
        fGrid.setAutoCreateColumnsFromModel(false);
        
        // The model must be installed before initColumnModel, which fires a structure-changed
        // notice on it.
        setTableModel(fLicenseTableModel);
        
        // Property names and headers must be set before the columns go into the column model.
        initColumns();
        initColumnModel();
        
        // Data is attached only after the column structure is in place.
        fLicenseTableModel.setDataList(fLicenseList);
        initActions();

        // Selection changes reach valueChanged, which publishes them on the bus.
        fGrid.getSelectionModel().addListSelectionListener(this);
        
        // Install grid clipboard key bindings
        fGrid.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
                strings[27]);
        // Copy, paste and cut shortcuts (the platform menu modifier plus C, V or X) all map to the
        // one action key strings[27] in the ancestor-of-focus input map, so all three lead to a
        // single action map entry.
        fGrid.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
                strings[27]);
        fGrid.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_X, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
                strings[27]);
        
        new GridKeyHandler(fGrid);
    }
  
    protected void createGridViews() {
        // Rebuilds the view list from scratch, so repeated calls do not duplicate views.
        fGridViews.clear();
        
        GridView productsView = new GridView();
        productsView.setName(strings[24]);
        
        productsView.getGroupColumns().add(
                new GroupColumn(COLUMN_PRODUCT));
        
        productsView.getGroupColumns().add(
                new GroupColumn(COLUMN_PRODUCT_EDITION));
        
        // SortKey's first number matches a column model index: 3 is product and 4 is edition, the
        // two columns this view groups by.
        productsView.getSortKeys().add(new SortKey(3, 1));
        productsView.getSortKeys().add(new SortKey(4, 1));
        
        fGridViews.add(productsView);
        // The products view is selected as soon as it is added, so it is the starting view.
        selectGridView(productsView);

        // The location view groups by COLUMN_PATH, which exists only in the non-server column set,
        // so it is skipped in server mode.
        if (!fLicensingServerMode) {
            GridView locationView = new GridView();
            locationView.setName(strings[23]);

            locationView.getGroupColumns().add(
                    new GroupColumn(COLUMN_PATH));
        
            // Index 0 is the path column and 1 the name column.
            locationView.getSortKeys().add(new SortKey(0, 1));
            locationView.getSortKeys().add(new SortKey(1, 1));
            
            fGridViews.add(locationView);            
        }
        
        // This view and the three after it have no grouping columns or sort keys.
        GridView licenseView = new GridView();
        licenseView.setName(strings[26]);

        fGridViews.add(licenseView);            

        GridView userData = new GridView();
        userData.setName(strings[25]);

        fGridViews.add(userData);            

        GridView securityData = new GridView();
        securityData.setName(strings[21]);

        fGridViews.add(securityData);            

        GridView metaData = new GridView();
        metaData.setName(strings[22]);

        fGridViews.add(metaData);            

    }
    
    /**
     * Init table actions and link their to popup menu
     * 
     * 
     */
    protected void initActions() {
        // Actions are added to the grid's own popup group. Whatever that group already holds stays
        // ahead of these.
        ActionGroup actionGroup = fGrid.getPopupActions();
        
        // Local mode gets a named submenu with mnemonic N holding the register action, configured
        // by LicenseStorageViewActions.
        if (!fLicensingServerMode) {
            ActionGroup registrationGroup = new ActionGroup(strings[29]);
            registrationGroup.setMnemonic(KeyEvent.VK_N);
            registrationGroup.setPopup(true);
            registrationGroup.add(BasicAction.SEPARATOR);

            RegisterAction register = 
                new RegisterAction();
            LicenseStorageViewActions.configureRegisterAction(register);

            registrationGroup.add(register);        

            actionGroup.add(registrationGroup);
        } else {
            // Server mode gets an unnamed group holding one delegate action, configured by
            // LicenseStorageViewActions.configureServerAction.
            ActionGroup registrationGroup = new ActionGroup();

            registrationGroup.add(BasicAction.SEPARATOR);

            DelegateAction getFromServer = new DelegateAction();
            LicenseStorageViewActions.configureServerAction(getFromServer);

            registrationGroup.add(getFromServer);
            
            actionGroup.add(registrationGroup);            
        }
        
        // Clipboard, delete and select-all actions are shared by both modes.
        ActionGroup manageGroup = new ActionGroup();
        
        manageGroup.add(new CutAction());
        manageGroup.add(new CopyAction());
        manageGroup.add(new PasteAction());
        manageGroup.add(new DeleteAction());
        manageGroup.add(new SelectAllAction());
        
        actionGroup.add(manageGroup);
        
        ActionPopupMenu popupMenu = new ActionPopupMenu(actionGroup);

        // The popup listener is attached to the scroll pane's viewport rather than to the grid
        // itself.
        new PopupMouseListener(fScrollPane.getViewport(), popupMenu);        
    }
    
    /**
     * Get selected license entry for action handling
     * @return selected license entry
     */
    public LicenseStorage.LicenseEntry getSelectedLicenseEntry() {
        // Stays null when nothing is selected or when the selected row is a group header rather
        // than a data row.
        LicenseStorage.LicenseEntry selectedObject = null;
        
        GridRow selection = fGrid.getSelectedGridRow();
        if(selection != null && selection.isDataRow()) {
            // The row's model index is a position in fLicenseList, which holds LicenseEntry
            // objects only.
            selectedObject = (LicenseEntry) fLicenseList.get(selection.getModelIndex());
        }
        
        return selectedObject;
    }
    
    public Collection getSelectedLicenseEntries() {
        // Passing null lets the collector allocate a new list.
        return collectSelectedLicenseEntries(null);
    }

    /**
     * Fills the given collection, cleared first, or allocates a list on the first data row when
     * null is passed. Header rows are skipped, and an entry already present is not added twice.
     * With null and no data rows selected, the shared immutable Collections.EMPTY_LIST comes back,
     * so callers must not add to that result.
     */
    public Collection collectSelectedLicenseEntries(Collection collection) {
        if (collection != null) {
            collection.clear();
        }
        
        GridRow[] rows = fGrid.getSelectedGridRows(true);
        for (int i = 0; rows != null && i < rows.length; i++) {
            if (rows[i].isDataRow()) {
                if (collection == null) {
                    collection = new ArrayList();
                }

                LicenseStorage.LicenseEntry entry = 
                    (LicenseStorage.LicenseEntry) fLicenseList.get(rows[i].getModelIndex());

                if (!collection.contains(entry)) {
                    collection.add(entry);
                }
            }
        }
        
        return (collection != null ? collection : Collections.EMPTY_LIST);
    }

    public LicenseStorage getLicenseStorage() {
        return fLicenseStorage;
    }

    /**
     * Moves this pane's listener from the old storage to the new one; null just detaches. Rows are
     * not reloaded here, since fLicenseList changes only through the listener callbacks.
     */
    public void setLicenseStorage(LicenseStorage storage) {
        if (fLicenseStorage != null) {
            fLicenseStorage.removeLicenseStorageListener(this);
        }
        fLicenseStorage = storage;
        if (fLicenseStorage != null) {
            fLicenseStorage.addLicenseStorageListener(this);
        }
    }

    public void licenseEntryAdded(LicenseStorage storage, LicenseEntry entry) {
        if (fSkipProcessing) {
            return;
        }
        // Appends the entry and selects the position indexOf reports for it.
        fLicenseList.add(entry);
        
        selectAddedRow(fLicenseList.indexOf(entry));
    }

    public void licenseEntryUpdated(LicenseStorage storage, LicenseEntry entry) {
        if (fSkipProcessing) {
            return;
        }
        // Only the entry's own row is redrawn. The selection moves to it only when the model row
        // maps to a visible view row, as convertRowIndexToView gives -1 otherwise.
        int indexOf = fLicenseList.indexOf(entry);
        
        getTableModel().fireTableRowsUpdated(indexOf, indexOf);
        
        int viewRow = fGrid.convertRowIndexToView(indexOf);
        if (viewRow != -1) {
            fGrid.setRowSelectionInterval(viewRow, viewRow);            
        }
    }

    public void licenseEntryRemoved(LicenseStorage storage, LicenseEntry entry) {
        if (fSkipProcessing) {
            return;
        }
        // The view row selected before the removal, used afterwards to choose a nearby row.
        int selectedRow = fGrid.getSelectedRow();

        int indexOf = fLicenseList.indexOf(entry);
        
        // The list is shortened before the delete notice so that the model and list agree when the
        // grid re-reads rows.
        fLicenseList.remove(indexOf);
        
        getTableModel().fireTableRowsDeleted(indexOf, indexOf);
        
        reselectAfterRemoval(selectedRow);
    }

    /**
     * Raised before the storage starts loading, so per-entry events fired while it loads are
     * dropped.
     */
    public void beforeLicenseStorageLoad(LicenseStorage storage) {
        // Full skip while load
        fSkipProcessing = true;
    }

    public void licenseStorageLoaded(LicenseStorage storage, boolean fullLoad) {
        // Raised again so that events fired while the list is rebuilt are ignored, and reset in
        // finally even if reading the entries throws.
        fSkipProcessing = true;
        try {
            fLicenseList.clear();
            // Reads from the fLicenseStorage field, not from the storage argument, and replaces
            // the whole list in one step.
            fLicenseList.addAll(
                    fLicenseStorage.getLicenseEntries("", true));

            fLicenseTableModel.fireTableDataChanged();
            
            if (!fLicenseList.isEmpty()) {
                // After a reload with at least one entry, the first view row is selected.
                fGrid.setRowSelectionInterval(0, 0);
            }
        } finally {
            fSkipProcessing = false; 
        }
    }

    public void beforeLicenseStorageSave(LicenseStorage storage) {
    }

    public void licenseStorageSaved(LicenseStorage storage, boolean saved) {
    }

    public LauncherConfigStorage getLauncherConfigStorage() {
        return fLauncherConfigStorage;
    }

    /**
     * Same detach-then-attach pattern as setLicenseStorage, so a pane listens to at most one
     * launcher config storage at a time.
     */
    public void setLauncherConfigStorage(LauncherConfigStorage aInstance) {
        if (fLauncherConfigStorage != null) {
            fLauncherConfigStorage.removeLauncherConfigStorageListener(this);
        }
        
        this.fLauncherConfigStorage = aInstance;
        
        if (fLauncherConfigStorage != null) {
            fLauncherConfigStorage.addLauncherConfigStorageListener(this);
        }
    }

    public void launcherConfigAdded(LauncherConfigStorage storage, ProtectionLauncherConfig launcherConfig) {
    }

    public void launcherConfigRemoved(LauncherConfigStorage storage, ProtectionLauncherConfig launcherConfig) {
    }

    public void launcherConfigStorageLoaded(LauncherConfigStorage storage) {
        // Display names can change once the configs are loaded, so every row is redrawn.
        refreshRows();
    }

    public void launcherConfigStorageSaved(LauncherConfigStorage storage) {
    }
    
    public ProductsStorage getProductsStorage() {
        return fProductsStorage;
    }

    /**
     * Detaches from the previous products storage before attaching to the new one; null only
     * detaches.
     */
    public void setProductsStorage(ProductsStorage aInstance) {
        if (fProductsStorage != null) {
            fProductsStorage.removeProductsStorageListener(this);
        }
        
        this.fProductsStorage = aInstance;
        
        if (fProductsStorage != null) {
            fProductsStorage.addProductsStorageListener(this);
        }
    }

    /**
     * Refresh rows and restore the selected rows
     * 
     */
    protected void refreshRows() {
        // The selection is saved as GridRow objects before the data-changed notice, which would
        // otherwise clear it, and restored afterwards.
        GridRow[] selectedRows = fGrid.saveSelection();
        
        fLicenseTableModel.fireTableDataChanged();
        
        fGrid.restoreSelection(selectedRows);
    }

    public void productsStorageLoaded(ProductsStorage sourceStorage) {
        // Catalog changes can alter product and edition names, so this and each product event
        // below redraw every row.
        refreshRows();
    }

    public void beforeProductsStorageSave(ProductsStorage sourceStorage) {
    }

    public void productsStorageSaved(ProductsStorage sourceStorage) {
    }

    public void productAdded(ProductsStorage sourceStorage, Product product) {
        refreshRows();
    }

    public void productDeleted(ProductsStorage sourceStorage, Product product) {
        refreshRows();
    }

    public void productUpdated(ProductsStorage sourceStorage, Product product) {
        refreshRows();
    }
    
    public void addNotify() {
        super.addNotify();
        
        // The bus is looked up from the component hierarchy each time the pane is attached, and
        // may be null.
        fInfobus = EventBus.forComponent(this);

        if (null != fInfobus) {
            // Registers the selection object so that others on the bus can follow this pane's
            // selection.
            fInfobus.add(this, fLicenseEntrySelection);
        }
    }

    @Override
    public void removeNotify() {
        if (null != fInfobus) {
            // Unregisters before super.removeNotify, while the bus reference is still held.
            fInfobus.remove(this, fLicenseEntrySelection);
        }
        
        fInfobus = null;
        
        super.removeNotify();
    }

    public void valueChanged(ListSelectionEvent e) {
        // Publishes only once a selection gesture has settled, so a drag across many rows sends
        // one update rather than one per step.
        if (null != fInfobus && false == e.getValueIsAdjusting()) {
            fInfobus.update(this, fLicenseEntrySelection);
        }        
    }

    /**
     * Gives other package code access to the protected grid.
     */
    static JGrid getGrid(LicenseStorageViewPane licenseStorageViewPane) {
        return licenseStorageViewPane.fGrid;
    }
    
    /**
     * Initialized before the constructor body, which then overwrites it with the constructor's
     * argument.
     */
    protected boolean fLicensingServerMode = false;  
    /**
     * The static Class fields below are filled on first use by loadClass and then reused.
     */
    static Class hasLicensePropertyClass;
    static Class licenseTypePropertyClass;
    static Class majorVersionPropertyClass;
    static Class minorVersionPropertyClass;
    static Class pathPropertyClass;
    static Class productEditionPropertyClass;
    static Class productPropertyClass;
    static Class namePropertyClass;
    static Class userLicensingModelPropertyClass;
    static Class beanClass;
    static Class hasLicenseColumnClass;
    static final long serialVersionUID = 2291000057864116078L;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError. Because it is an Error,
     * a failure in the static initializer propagates as is and the class cannot be initialized.
     */
    static Class loadClass(String name) {
    	try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
    }

    /**
     * toCharArray returns a new array, so decodeString can overwrite it in place. Input of any
     * length other than one passes through unchanged.
     */
    private static char[] decodeChars(String encoded) {
        char[] result = encoded.toCharArray();
        
        // Single characters are only masked with a fixed value
        if (result.length == 1) {
            result[0] ^= 0x23;
        }
        
        return result;
    }
    
    /**
     * Overwrites the given array in place, so it must not be shared. The key for each position is
     * index % 5; position 7, for example, uses key slot 2.
     */
    private static String decodeString(char[] input) {
        int index = 0;
        
        // Every character is XOR-ed with a key cycling through five values
        while (index < input.length) {
            char c = input[index];
            char modifier;

            switch (index % 5) {
                case 0 : modifier = (char) 0x76;
                    break;
                case 1 : modifier = (char) 0x60;
                    break;
                case 2 : modifier = (char) 0x65;
                    break;
                case 3 : modifier = (char) 0x74;
                    break;
                default: modifier = (char) 0x23;
            }
            input[index] = (char) (c ^ modifier);
            index++;
        }

        // Interning returns the canonical instance, so equal results share one String.
        return new String(input).intern();
    }

    /**
     * Declared before the static block, so the array exists when the block fills its 30 slots. The
     * slots serve as property names, header texts, view names, an action key and class names.
     */
    private static final String[] strings = new String[30];

    static {
        // title and the strings table are filled before the registrations below, which read
        // strings[28] and the property-name slots.
        title = decodeString(decodeChars(""));
    	strings[0] = decodeString(decodeChars(""));
    	strings[1] = decodeString(decodeChars(""));
    	strings[2] = decodeString(decodeChars(""));
    	strings[3] = decodeString(decodeChars(""));
    	strings[4] = decodeString(decodeChars(""));
    	strings[5] = decodeString(decodeChars(""));
    	strings[6] = decodeString(decodeChars(""));
    	strings[7] = decodeString(decodeChars(""));
    	strings[8] = decodeString(decodeChars(""));
    	strings[9] = decodeString(decodeChars(""));
        strings[10] = decodeString(decodeChars(""));
        strings[11] = decodeString(decodeChars(""));
        strings[12] = decodeString(decodeChars(""));
        strings[13] = decodeString(decodeChars(""));
        strings[14] = decodeString(decodeChars(""));
        strings[15] = decodeString(decodeChars(""));
        strings[16] = decodeString(decodeChars(""));
        strings[17] = decodeString(decodeChars(""));
        strings[18] = decodeString(decodeChars(""));
        strings[19] = decodeString(decodeChars(""));
        strings[20] = decodeString(decodeChars(""));
        strings[21] = decodeString(decodeChars(""));
        strings[22] = decodeString(decodeChars(""));
        strings[23] = decodeString(decodeChars(""));
        strings[24] = decodeString(decodeChars(""));
        strings[25] = decodeString(decodeChars(""));
    	strings[26] = decodeString(decodeChars(""));
        strings[27] = decodeString(decodeChars(""));
    	strings[28] = decodeString(decodeChars(""));
    	strings[29] = decodeString(decodeChars(""));

    	// Register the property classes of the license entry bean
    	dev.PropertyRegistry.getInstance().register(beanClass == null ? (beanClass = loadClass(strings[28])) : beanClass, strings[12], namePropertyClass == null ? (namePropertyClass = loadClass(decodeString(decodeChars("")))) : namePropertyClass);
    	// Each call pairs the bean class with one property name and that property's class, cached
    	// in its own static field. The property name uses the same index as its column in
    	// initColumns, for example strings[13] for COLUMN_PATH here.
    	dev.PropertyRegistry.getInstance().register(beanClass == null ? (beanClass = loadClass(strings[28])) : beanClass, strings[13], pathPropertyClass == null ? (pathPropertyClass = loadClass(decodeString(decodeChars("")))) : pathPropertyClass);
    	dev.PropertyRegistry.getInstance().register(beanClass == null ? (beanClass = loadClass(strings[28])) : beanClass, strings[3], licenseTypePropertyClass == null ? (licenseTypePropertyClass = loadClass(decodeString(decodeChars("")))) : licenseTypePropertyClass);
    	dev.PropertyRegistry.getInstance().register(beanClass == null ? (beanClass = loadClass(strings[28])) : beanClass, strings[18], productPropertyClass == null ? (productPropertyClass = loadClass(decodeString(decodeChars("")))) : productPropertyClass);
    	dev.PropertyRegistry.getInstance().register(beanClass == null ? (beanClass = loadClass(strings[28])) : beanClass, strings[15], productEditionPropertyClass == null ? (productEditionPropertyClass = loadClass(decodeString(decodeChars("")))) : productEditionPropertyClass);
    	dev.PropertyRegistry.getInstance().register(beanClass == null ? (beanClass = loadClass(strings[28])) : beanClass, strings[11], majorVersionPropertyClass == null ? (majorVersionPropertyClass = loadClass(decodeString(decodeChars("")))) : majorVersionPropertyClass);
       	dev.PropertyRegistry.getInstance().register(beanClass == null ? (beanClass = loadClass(strings[28])) : beanClass, strings[14], minorVersionPropertyClass == null ? (minorVersionPropertyClass = loadClass(decodeString(decodeChars("")))) : minorVersionPropertyClass);
       	dev.PropertyRegistry.getInstance().register(beanClass == null ? (beanClass = loadClass(strings[28])) : beanClass, strings[2], hasLicensePropertyClass == null ? (hasLicensePropertyClass = loadClass(decodeString(decodeChars("")))) : hasLicensePropertyClass);
       	dev.PropertyRegistry.getInstance().register(beanClass == null ? (beanClass = loadClass(strings[28])) : beanClass, strings[7], userLicensingModelPropertyClass == null ? (userLicensingModelPropertyClass = loadClass(decodeString(decodeChars("")))) : userLicensingModelPropertyClass);
    }
}

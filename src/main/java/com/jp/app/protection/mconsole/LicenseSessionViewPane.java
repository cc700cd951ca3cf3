/*
 * Shows the license sessions of a connected server in a grouped, sortable grid and lets the user
 * revoke or copy them. Columns are bound to session bean properties and are placed in the grid by
 * hand, and the rows come from a list keyed by session ID. The event bus hands the pane a server
 * connection. Its state changes fetch or clear the manager proxies and reload the list, and server
 * notifications are passed to the event dispatch thread to update single rows. The generic Delete
 * and Copy actions are redirected to this pane's revoke and copy actions, and the activity flag is
 * set and later cleared through a delayed invoker.
 */
package com.jp.app.protection.mconsole;

import com.jp.comp.grid.GridViewPane;
import com.jp.comp.grid.JGrid;
import com.jp.protection.priv.pro.lserver.mx.LicenseSessionData;
import com.jp.protection.priv.pro.lserver.mx.LicenseSessionMgrMBean;
import com.jp.protection.priv.pro.lserver.mx.LicenseSessionNotification;
import com.jp.protection.priv.pro.lserver.mx.ProductsData;
import com.jp.protection.priv.pro.lserver.mx.ProductsDataMgrMBean;

import dev.gui.DelayedInvoker;
import dev.gui.PopupMouseListener;
import dev.gui.actions.BasicAction;
import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.ObjectAction;
import dev.kit.appshell.comp.menu.ActionPopupMenu;
import dev.kit.appshell.mconsole.User;
import dev.util.EventBus;
import dev.util.EventBusListener;
import dev.util.HashedList;
import dev.util.collections.HashedBoundList;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

/**
 * Acts at once as the grid view, selection listener, event bus listener, server notification and
 * connection state listener, action delegate provider and timer callback, so outside code reaches
 * it through all of these roles.
 */
public class LicenseSessionViewPane extends GridViewPane
	implements ListSelectionListener, EventBusListener, dev.kit.appshell.mconsole.ServerNotificationListener,
		dev.kit.appshell.mconsole.ConnectionStateListener, dev.kit.appshell.actions.ActionDelegateProvider, ActionListener {
		
	/**
	 * Model order of the rows: a grid row's model index is its position here, while get(String)
	 * finds a row by session ID through LicenseSessionKeyStrategy.
	 */
	protected HashedList							fLicenseSessionDataList = new HashedBoundList(new ArrayList(), new LicenseSessionKeyStrategy(this));
	/**
	 * The numbers passed here are model indexes 0 to 17, one for each column; renderers and sort
	 * keys refer to a column by this index, not by its place on screen.
	 */
	public final TableColumnEx COLUMN_SESSION_ID = new TableColumnEx(0);
	public final TableColumnEx COLUMN_LICENSE_REVOKE = new TableColumnEx(1);
	public final TableColumnEx COLUMN_USE_COUNT = new TableColumnEx(2);
	public final TableColumnEx COLUMN_PRODUCT = new TableColumnEx(3);
	public final TableColumnEx COLUMN_PRODUCT_EDITION = new TableColumnEx(4);
	public final TableColumnEx COLUMN_PRODUCT_VERSION = new TableColumnEx(5);
	public final TableColumnEx COLUMN_LICENSE_NUMBER = new TableColumnEx(6);
	public final TableColumnEx COLUMN_NUMBER_COPIES = new TableColumnEx(7);
	public final TableColumnEx COLUMN_LICENSE_TYPE = new TableColumnEx(8);
	public final TableColumnEx COLUMN_USER_LICENSING_MODEL = new TableColumnEx(9);
	public final TableColumnEx COLUMN_USER_NAME = new TableColumnEx(10);
	public final TableColumnEx COLUMN_HOST_NAME = new TableColumnEx(11);
	public final TableColumnEx COLUMN_IP_ADDRESS = new TableColumnEx(12);
	public final TableColumnEx COLUMN_AVAILABLE_PROCESSORS = new TableColumnEx(13);
	public final TableColumnEx COLUMN_MAC_ADDRESS = new TableColumnEx(14);
	public final TableColumnEx COLUMN_MAC_ADDRESSES = new TableColumnEx(15);
	public final TableColumnEx COLUMN_INSTALL_ID = new TableColumnEx(16);
	public final TableColumnEx COLUMN_ACTIVE = new TableColumnEx(17);
	
	/**
	 * Sets the order in which columns are added to the grid, which can differ from the model
	 * indexes: COLUMN_ACTIVE has index 17 but comes fourth, right after COLUMN_USE_COUNT. A new
	 * column needs both a unique index and an entry in this array.
	 */
	protected final TableColumnEx[] COLUMNS = new TableColumnEx[] {
			COLUMN_SESSION_ID,
			COLUMN_LICENSE_REVOKE,
			COLUMN_USE_COUNT,
			COLUMN_ACTIVE,
			COLUMN_PRODUCT,
			COLUMN_PRODUCT_EDITION,
			COLUMN_PRODUCT_VERSION,
			COLUMN_LICENSE_NUMBER,
			COLUMN_NUMBER_COPIES,
			COLUMN_LICENSE_TYPE,
			COLUMN_USER_LICENSING_MODEL,
			COLUMN_USER_NAME,
			COLUMN_HOST_NAME,
			COLUMN_IP_ADDRESS,
			COLUMN_AVAILABLE_PROCESSORS,
			COLUMN_MAC_ADDRESS,
			COLUMN_MAC_ADDRESSES,
			COLUMN_INSTALL_ID,
	};
	
	/**
	 * The row bean class is loaded once and cached in the static field through the null check, so
	 * later lookups reuse the same Class object.
	 */
	BeanTableModel	fLicenseSessionDataTableModel = new BeanTableModel(
			COLUMNS,//COLUMNS. Array of TableColumnEx objects that defines the columns of the table
			(licenseSessionDataClass == null ? (licenseSessionDataClass = loadClassByName(strings[50])) : licenseSessionDataClass),
            this);
                	
	/**
	 * Non-null only while the pane is displayable; addNotify sets it and removeNotify clears it,
	 * and valueChanged publishes only while it is set.
	 */
	protected EventBus 						fInfobus;
	/**
	 * The selection object this pane publishes on the bus and updates there whenever the grid
	 * selection settles.
	 */
	protected DataSelection 				fLicenseSessionDataSelection = new LicenseSessionDataSelection(this);
	protected dev.kit.appshell.mconsole.ServerConnection 	fServerConnection;
	/**
	 * Server-side manager proxy: set when the connection reports connected, and cleared on
	 * disconnect or when a new connection is set.
	 */
	protected LicenseSessionMgrMBean 		fLicenseSessionMgr;
	/**
	 * The user whose level decides, in canManageSessions, whether revoking is enabled.
	 */
	protected User 							fCurrentUser;
	protected ProductsDataMgrMBean			fProductsDataMgr;
	/**
	 * Refreshed on each reload while connected and passed to the details text when copying rows,
	 * so it may be null before the first reload.
	 */
	protected ProductsData					fProductsData;
	/**
	 * Set through setHasActivity; the delayed invoker resets it to false once its 5000 delay
	 * elapses with no new activity.
	 */
	protected boolean						fHasActivity = false;

	/**
	 * Fires back into actionPerformed with itself as the event source, and that is how the
	 * activity flag is cleared.
	 */
	protected DelayedInvoker 				fActivityDelayedInvoker = new DelayedInvoker(5000, this);

	/**
	 * Returned by getDelegateAction in place of the generic Delete action; the next action takes
	 * the place of the generic Copy action.
	 */
	protected Action fLicenseSessionRemoveAction = new ObjectAction(this, strings[48]);
	protected Action fLicenseSessionCopyAction = new ObjectAction(this, strings[51]);

	/**
	 * Binds each column to a bean property and a header, and gives Boolean or Integer value
	 * classes where needed. Seven columns are hidden by default: use count, license type, IP
	 * address, processors, MAC address, MAC addresses and install ID. This must run before
	 * addColumnsToModel.
	 */
	protected void configureColumns() {
		COLUMN_SESSION_ID.setPropertyName(strings[16]);
		COLUMN_SESSION_ID.setHeaderText(strings[29]);

		COLUMN_LICENSE_REVOKE.setPropertyName(strings[11]);
		COLUMN_LICENSE_REVOKE.setHeaderText(strings[46]);
		// Shares the lazily loaded Boolean class with COLUMN_ACTIVE; whichever runs first loads it
		// and the other reuses the cached value.
		COLUMN_LICENSE_REVOKE.setValueClass(booleanValueClass == null ? (booleanValueClass = loadClassByName(strings[40])) : booleanValueClass);

		COLUMN_USE_COUNT.setPropertyName(strings[33]);
		COLUMN_USE_COUNT.setHeaderText(strings[23]);
		COLUMN_USE_COUNT.setValueClass(integerValueClass == null ? (integerValueClass = loadClassByName(strings[30])) : integerValueClass);
		COLUMN_USE_COUNT.setDefaultVisible(false);

		COLUMN_ACTIVE.setPropertyName(strings[32]);
		COLUMN_ACTIVE.setHeaderText(strings[36]);
		COLUMN_ACTIVE.setValueClass(booleanValueClass == null ? (booleanValueClass = loadClassByName(strings[40])) : booleanValueClass);

		COLUMN_PRODUCT.setPropertyName(strings[35]);
		COLUMN_PRODUCT.setHeaderText(strings[27]);

		COLUMN_PRODUCT_EDITION.setPropertyName(strings[41]);
		COLUMN_PRODUCT_EDITION.setHeaderText(strings[37]);

		COLUMN_PRODUCT_VERSION.setPropertyName(strings[31]);
		COLUMN_PRODUCT_VERSION.setHeaderText(strings[13]);
		// The version is the only column aligned to the right.
		COLUMN_PRODUCT_VERSION.setAlignment(SwingConstants.RIGHT);

		COLUMN_LICENSE_NUMBER.setPropertyName(strings[17]);
		COLUMN_LICENSE_NUMBER.setHeaderText(strings[24]);

		COLUMN_NUMBER_COPIES.setPropertyName(strings[21]);
		COLUMN_NUMBER_COPIES.setHeaderText(strings[34]);
		COLUMN_NUMBER_COPIES.setValueClass(integerValueClass == null ? (integerValueClass = loadClassByName(strings[30])) : integerValueClass);

		COLUMN_LICENSE_TYPE.setPropertyName(strings[20]);
		COLUMN_LICENSE_TYPE.setHeaderText(strings[38]);
		COLUMN_LICENSE_TYPE.setDefaultVisible(false);

		COLUMN_USER_LICENSING_MODEL.setPropertyName(strings[19]);
		COLUMN_USER_LICENSING_MODEL.setHeaderText(strings[12]);

		COLUMN_HOST_NAME.setPropertyName(strings[15]);
		COLUMN_HOST_NAME.setHeaderText(strings[42]);

		COLUMN_USER_NAME.setPropertyName(strings[14]);
		COLUMN_USER_NAME.setHeaderText(strings[45]);

		COLUMN_IP_ADDRESS.setPropertyName(strings[44]);
		COLUMN_IP_ADDRESS.setHeaderText(strings[47]);
		COLUMN_IP_ADDRESS.setDefaultVisible(false);

		COLUMN_AVAILABLE_PROCESSORS.setPropertyName(strings[10]);
		COLUMN_AVAILABLE_PROCESSORS.setHeaderText(strings[43]);
		COLUMN_AVAILABLE_PROCESSORS.setValueClass(integerValueClass == null ? (integerValueClass = loadClassByName(strings[30])) : integerValueClass);
		COLUMN_AVAILABLE_PROCESSORS.setDefaultVisible(false);

		COLUMN_MAC_ADDRESS.setPropertyName(strings[18]);
		COLUMN_MAC_ADDRESS.setHeaderText(strings[22]);
		COLUMN_MAC_ADDRESS.setDefaultVisible(false);

		COLUMN_MAC_ADDRESSES.setPropertyName(strings[28]);
		COLUMN_MAC_ADDRESSES.setHeaderText(strings[26]);
		COLUMN_MAC_ADDRESSES.setDefaultVisible(false);

		COLUMN_INSTALL_ID.setPropertyName(strings[25]);
		COLUMN_INSTALL_ID.setHeaderText(strings[39]);
		COLUMN_INSTALL_ID.setDefaultVisible(false);
	}
	
	/**
	 * Since the grid does not build columns from the model, each TableColumnEx is added by hand in
	 * COLUMNS order, with a renderer keyed by its model index.
	 */
	protected void addColumnsToModel(){
        //Gets the table column model for the grid
        TableColumnModel  columnModel = fGrid.getColumnModel();
        //Foreach column to add to the grid
        for(int i=0;i<COLUMNS.length;i++) {
        	//Gets a column
            TableColumnEx column = COLUMNS[i];
            //Adds column to the table column model
            columnModel.addColumn(column);
            //Sets column renderer
            fGrid.setColumnRenderer(column.getModelIndex(), 
            		new com.jp.comp.grid.GridCellRenderer());
            if (flowFlag) {
            	break;
            }
        }
        // Tells listeners that the column set has changed, after all the columns are in place.
        fLicenseSessionDataTableModel.fireTableStructureChanged();        
    }

	/**
	 * The steps must run in this order: auto-creation off, set the model, configure and add the
	 * columns, attach the data list, then the popup menu, the selection listener and the key
	 * bindings.
	 */
	public LicenseSessionViewPane() {
		super();
		
		// Keeps the structure-change event from replacing the configured TableColumnEx objects
		// with columns built from the model.
		fGrid.setAutoCreateColumnsFromModel(false);
        
		setTableModel(fLicenseSessionDataTableModel);
        
        configureColumns();
        
		addColumnsToModel();
		
		// The data list is attached only after the columns exist, so the model can render rows
		// against a complete column set.
		fLicenseSessionDataTableModel.setDataList(fLicenseSessionDataList);
				
		initPopupMenu();
		// Each settled selection change is published on the event bus through valueChanged.
		fGrid.getSelectionModel().addListSelectionListener(this);

        // The menu shortcut key with C, V and X all map to the same input map key, so these three
        // strokes trigger one grid action.
        fGrid.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), strings[49]);
        fGrid.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), strings[49]);
        fGrid.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_X, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), strings[49]);

		// Attaches the grid's own key handling to fGrid.
		new com.jp.comp.grid.GridKeyHandler(fGrid);

		if (BasicAction.flowState != 0) {
			LicenseSessionViewPane.flowFlag = !flowFlag;
		}
	}// END Constructor

	/**
	 * Clears the list first so repeated calls don't stack views, then builds seven views. The
	 * first groups by product and then edition, the second by license number and the third by user
	 * licensing model; the last four are plain named views with no grouping or sort keys.
	 */
	protected void createGridViews() {
		fGridViews.clear();
		
		//Default View
		com.jp.comp.grid.GridView sv = new com.jp.comp.grid.GridView();
		sv.setName(strings[3]);
		sv.getGroupColumns().add(new com.jp.comp.grid.GroupColumn(COLUMN_PRODUCT));
		sv.getGroupColumns().add(new com.jp.comp.grid.GroupColumn(COLUMN_PRODUCT_EDITION));
		sv.getSortKeys().add(new com.jp.comp.grid.SortKey(COLUMN_PRODUCT.getModelIndex(), 1));
		sv.getSortKeys().add(new com.jp.comp.grid.SortKey(COLUMN_PRODUCT_EDITION.getModelIndex(), 1));
		fGridViews.add(sv);
		
		// The first view becomes the active view as soon as it is added, before the others exist.
		selectGridView(sv);
				
		sv = new com.jp.comp.grid.GridView();
		sv.setName(strings[0]);
		sv.getGroupColumns().add(new com.jp.comp.grid.GroupColumn(COLUMN_LICENSE_NUMBER));
		sv.getSortKeys().add(new com.jp.comp.grid.SortKey(COLUMN_LICENSE_NUMBER.getModelIndex(), 1));
		fGridViews.add(sv);

		sv = new com.jp.comp.grid.GridView();
		sv.setName(strings[6]);
		sv.getGroupColumns().add(new com.jp.comp.grid.GroupColumn(COLUMN_USER_LICENSING_MODEL));
		sv.getSortKeys().add(new com.jp.comp.grid.SortKey(COLUMN_USER_LICENSING_MODEL.getModelIndex(), 1));
		fGridViews.add(sv);

		sv = new com.jp.comp.grid.GridView();
		sv.setName(strings[4]);
		fGridViews.add(sv);

		sv = new com.jp.comp.grid.GridView();
		sv.setName(strings[5]);
		fGridViews.add(sv);

		sv = new com.jp.comp.grid.GridView();
		sv.setName(strings[2]);
		fGridViews.add(sv);

		sv = new com.jp.comp.grid.GridView();
		sv.setName(strings[1]);
		fGridViews.add(sv);

	}//END createGridViews()
	
	/**
	 * Adds a group of cut, copy, paste, select-all and delete actions to the grid's popup actions;
	 * getDelegateAction maps the Delete and Copy entries to this pane's actions.
	 */
	protected void initPopupMenu() {
		ActionGroup actions = fGrid.getPopupActions();

		ActionGroup group = new ActionGroup();

		group.add(new dev.kit.appshell.actions.CutAction());
		group.add(new dev.kit.appshell.actions.CopyAction());
		group.add(new dev.kit.appshell.actions.PasteAction());
		group.add(new dev.kit.appshell.actions.SelectAllAction());
		group.add(new dev.kit.appshell.actions.DeleteAction());
		
		actions.add(group);
		// The listener sits on the scroll pane's viewport, so clicks over the table area of the
		// pane open the menu.
		new PopupMouseListener(fScrollPane.getViewport(), new ActionPopupMenu(actions));	
	}//END initPopupMenu()

	/**
	 * Turns a session into its list index, then into a grid row and then a view index, because
	 * grouping and sorting make the view order differ from the list order; when findRow returns
	 * null the selection is left alone.
	 */
	public void selectLicenseSession(LicenseSessionData licenseSession) {
		com.jp.comp.grid.GridRow row = fGrid.findRow(fLicenseSessionDataList.indexOf(licenseSession));

		if (row != null) {
			int viewRow = fGrid.getViewIndex(row);
			fGrid.setRowSelectionInterval(viewRow, viewRow);
		}
	}// END selectLicenseSession()

	/**
	 * Returns License Session Data for a row index in the grid.
	 * The row index is not dependant on sort or filter in the grid.
	 */
	public LicenseSessionData getLicenseSessionAt(int index) {
		// The index is a list (model) position such as GridRow.getModelIndex() returns, not a view
		// row.
		return (LicenseSessionData)fLicenseSessionDataList.get(index);
	}// END getLicenseSessionAt()

	/**
	 * Returns the index of a License Session in the grid.
	 * The index is not dependant on sort or filter in the grid.
	 */
	public int indexOfLicenseSession(LicenseSessionData licenseSessionData) {
		return fLicenseSessionDataList.indexOf(licenseSessionData);
	}// END indexOfLicenseSession()
	
	public LicenseSessionData findLicenseSession(String sessionID) {
		// Looks the row up by key through the hashed list; callers treat a null result as an
		// unknown session ID.
		return (LicenseSessionData)fLicenseSessionDataList.get(sessionID);
	}// END findLicenseSession()
	
	public LicenseSessionData getSelectedLicenseSession() {
		LicenseSessionData licenseSessionData = null;

		//Get the Selected LicenseSession In Grid View
		com.jp.comp.grid.GridRow row = fGrid.getSelectedGridRow();
		// Only data rows map to a list index; for any other selected row, or none, the method
		// returns null.
		if ((row != null) && (row.isDataRow())) {
			//Get the Selected Record In Grid View
			licenseSessionData = (LicenseSessionData)fLicenseSessionDataList.get(row.getModelIndex());
		}//END IF (row != null)		
 		
		return licenseSessionData;
	}// END getSelectedLicenseSession()
	
		
	public Collection getSelectedLicenseSessions() {
		return collectSelectedLicenseSessions(null);
	}// END getSelectedLicenseSessions()

	/**
	 * If a collection is passed in it is cleared and filled; otherwise an ArrayList is created
	 * only once a data row is found. Sessions already in the collection are skipped, so each one
	 * appears at most once.
	 */
	public Collection collectSelectedLicenseSessions(Collection c) {
		Collection collection = c;
		
		if (collection != null) {
			collection.clear();
		}//END IF (collection != null)

		//Get the Selected LicenseSessions In Grid View
		com.jp.comp.grid.GridRow[] rows = fGrid.getSelectedGridRows(true);

 		for (int i = 0; rows != null && i < rows.length; i++) {
 			//If the row represents a LicenseSessionData instance
			if (rows[i].isDataRow()) {
				//If the collection has not been created
				if (collection == null) collection = new ArrayList();
				//Get the LicenseSessionData instance that the grid row represents
				LicenseSessionData licenseSession = (LicenseSessionData)fLicenseSessionDataList.get(rows[i].getModelIndex());
				//If the collection does not contain the licensession 
				if (!collection.contains(licenseSession)) {
					//Add the licensession to the collection
					collection.add(licenseSession);
				}//END IF (!collection.contains(licensession)) 
			}//END IF (rows[i].isDataRow()) 
			if (flowFlag) {
				break;
			}
 		}//END FOR (int i = 0; rows != null && i < rows.length; i++

		// With no selected data rows and no collection passed in, the result is the shared
		// immutable empty list, so callers must not add to it.
		return (collection != null) ? collection : Collections.EMPTY_LIST; 
	}// END collectSelectedLicenseSessions()
	
	/**
	 * A data-changed event would drop the grid selection, so the selected rows are saved before it
	 * and restored after it.
	 */
	protected void refreshTableKeepingSelection() {
		com.jp.comp.grid.GridRow[] rows = fGrid.saveSelection();
		fLicenseSessionDataTableModel.fireTableDataChanged();
		fGrid.restoreSelection(rows);
	}// END refreshTableKeepingSelection()
		
	/**
	 * Joins the component's event bus when the pane becomes displayable. It registers as a
	 * listener for the class in entry 7, publishes the selection object and then asks the bus to
	 * dispatch existing objects of that class, so a server connection already on the bus can reach
	 * added().
	 */
	public void addNotify() {
		super.addNotify();
		fInfobus = EventBus.forComponent(this);
		if (fInfobus != null) {
			fInfobus.addListener(infobusListenerClass == null ? (infobusListenerClass = loadClassByName(strings[7])) : infobusListenerClass, this);
			fInfobus.add(this, fLicenseSessionDataSelection);

			fInfobus.dispatchExisting(infobusListenerClass == null ? (infobusListenerClass = loadClassByName(strings[7])) : infobusListenerClass);
		}//END IF (fInfobus != null)
	}// END addNotify()
	
	/**
	 * Undoes addNotify in reverse order, then clears fInfobus so later selection events are not
	 * published.
	 */
	public void removeNotify() {
		if (fInfobus != null) {
			fInfobus.remove(this, fLicenseSessionDataSelection);
			fInfobus.removeListener(infobusListenerClass == null ? (infobusListenerClass = loadClassByName(strings[7])) : infobusListenerClass, this);
		}//END IF (fInfobus != null)
		
		fInfobus = null;
		super.removeNotify();
	}// END removeNotify()
	
	//IMPLEMENTATION METHOD FOR ListSelectionListener
	public void valueChanged(ListSelectionEvent e) {
		// Adjusting events are skipped, so a drag selection publishes once, when the user releases
		// it.
		if ((fInfobus != null) && (!e.getValueIsAdjusting())) {
			fInfobus.update(
		  		this,
				fLicenseSessionDataSelection);
		}//END IF (fInfobus != null)
	}//END METHOD valueChanged()
	
	public dev.kit.appshell.mconsole.ServerConnection getServerConnection() {
		return fServerConnection;
	}

	/**
	 * Detaches from the previous connection and forgets its manager proxy and user before taking
	 * the new one. A state change from DISCONNECTED to the current state is then simulated, so an
	 * already connected server loads at once and a disconnected one empties the grid.
	 */
	public void setServerConnection(dev.kit.appshell.mconsole.ServerConnection serverConnection) {
		if (fServerConnection != null) {
			fServerConnection.removeNotificationListener(strings[52], this);
			fServerConnection.removeConnectionStateListener(this);
		}//END IF (fServerConnection != null)

		fLicenseSessionMgr = null;
		fCurrentUser = null;
		fServerConnection = serverConnection;
		
		if (fServerConnection != null) {
			fServerConnection.addConnectionStateListener(this);
			//SET INITIAL CONNECTION STATE
			connectionStateChanged(fServerConnection, dev.kit.appshell.mconsole.ServerConnection.CONNECTION_STATE_DISCONNECTED, fServerConnection.getConnectionState());
		}//END IF (fServerConnection != null)
	}// END setServerConnection()

	//IMPLEMENTATION METHOD FOR EventBusListener
	public void added(Object source, Object object) {
		// A server connection added to the bus becomes this pane's connection; objects of any
		// other type are ignored.
		if (object instanceof dev.kit.appshell.mconsole.ServerConnection) {
			setServerConnection((dev.kit.appshell.mconsole.ServerConnection)object);
		}//END IF (object instanceof ServerConnection)
	}
	
	//IMPLEMENTATION METHOD FOR EventBusListener
	public void updated(Object source, Object object) {
	}

	//IMPLEMENTATION METHOD FOR EventBusListener
	public void removed(Object source, Object object) {
		// Removing any server connection from the bus detaches the pane, whichever connection it
		// was.
		if (object instanceof dev.kit.appshell.mconsole.ServerConnection) {
			setServerConnection(null);
		}//END IF (object instanceof ServerConnection)
	}

	/**
	 * Rebuilds the list from the server and then restores the selection by view row. For example,
	 * if row 3 was selected it is selected again, even if it now holds a different session. With
	 * no selection, row 0 is chosen when the list is not empty. When not connected, or with no
	 * manager, the list stays empty.
	 */
	public void reloadLicenseSessions() {
		int selectedRow = fGrid.getSelectedRow();

		fLicenseSessionDataList.clear();
		
		if ((fServerConnection != null) && (fServerConnection.getConnectionState() == dev.kit.appshell.mconsole.ServerConnection.CONNECTION_STATE_CONNECTED) && (fLicenseSessionMgr != null)) {
			try {
				// If the fetch throws, the trace is printed and nothing is added, so the grid
				// shows no rows.
				fLicenseSessionDataList.addAll(fLicenseSessionMgr.getLicenseSessions());
			} catch (Exception e) {
				e.printStackTrace();						
			}//END try-catch-block

			//Getting Products Data, where its manager was found
			if (fProductsDataMgr != null) {
				fProductsData = fProductsDataMgr.getProductsData();
			}
		}//END IF ((fServerConnection != null) && (fLicenseSessionMgr != null))

		// The data-changed event is fired in every case, so an emptied list also clears the grid.
		fLicenseSessionDataTableModel.fireTableDataChanged();
		
		//If there was a selected row
		if ((selectedRow != -1)) {
			selectRow(selectedRow, false);
			if (!flowFlag) {
				return;
			}
		}//END IF (selectedRow != -1)
		if (!fLicenseSessionDataList.isEmpty()) {
			fGrid.setRowSelectionInterval(0, 0);
		}//END IF (!fLicenseSessionDataList.isEmpty())
	}// END reloadLicenseSessions()

	/**
	 * Only the connected and disconnected states are handled. On connect it fetches the session
	 * manager, the products manager and the current user, and registers for notifications under
	 * the name in entry 52. An exception stops the later steps, leaving the fields fetched so far.
	 * On disconnect it clears the activity flag and the proxies, then reloads, which empties the
	 * list.
	 */
	public void connectionStateChanged(dev.kit.appshell.mconsole.ServerConnection connection, int connectionEvent, int connectionState) {
		if (connectionState == dev.kit.appshell.mconsole.ServerConnection.CONNECTION_STATE_CONNECTED) {
			try {
				fLicenseSessionMgr = (LicenseSessionMgrMBean)connection.getMBean(strings[52], mgrBeanClass == null ? (mgrBeanClass = loadClassByName(strings[56])) : mgrBeanClass, false);

				//Install mbean listener. (display event when mbean has something to report)
				connection.addNotificationListener(strings[52], this);

				//Getting productsData mgr
				fProductsDataMgr = (ProductsDataMgrMBean)fServerConnection.getMBean(strings[54], productsMgrBeanClass == null ? (productsMgrBeanClass = loadClassByName(strings[57])) : productsMgrBeanClass, false);
								
				//Cache the current user associated with the connection
				fCurrentUser = ((dev.kit.appshell.mconsole.UserMgrMBean)fServerConnection.getMBean(strings[53], userMgrClass == null ? (userMgrClass = loadClassByName(strings[55])) : userMgrClass, false)).getCurrentUser();
			} catch (Exception e) {
				e.printStackTrace();
			}//END try-catch

			//Load the license sessions later on the event dispatch thread
			SwingUtilities.invokeLater(new LicenseSessionsLoader(this));
			if (!flowFlag) {
				return;
			}
		}//END IF (connectionState == dev.kit.appshell.mconsole.ServerConnection.CONNECTION_STATE_CONNECTED)
		if (connectionState == dev.kit.appshell.mconsole.ServerConnection.CONNECTION_STATE_DISCONNECTED) {
			setHasActivity(false);
			
			//Clear the mbean proxy reference
			fLicenseSessionMgr = null;
			fCurrentUser = null;
			
			//Reload license list
			reloadLicenseSessions();
		}//END IF (connectionState == dev.kit.appshell.mconsole.ServerConnection.CONNECTION_STATE_DISCONNECTED)
	}// END connectionStateChanged()

	/**
	 * Revoked sessions are always drawn gray, even when selected. Otherwise an unselected session
	 * with a use count above 0 is blue; for example, use count 2 not selected gives blue, but the
	 * same row selected gives null. Null leaves the renderer's default color, and non-data rows
	 * always get null.
	 */
	public Color getForegroundColor(JGrid grid, Object value, boolean isSelected, boolean hasFocus, int viewRow, int column) {
		Color foreground = null;
		com.jp.comp.grid.GridRow row = grid.getGridRow(viewRow);
		if (row.isDataRow()) {
			LicenseSessionData licenseSessionData = getLicenseSessionAt(row.getModelIndex());
			if (licenseSessionData.isLicenseRevoke()) {
				foreground = Color.GRAY;
			} else if (!isSelected && licenseSessionData.getUseCount() > 0) {
				foreground = Color.BLUE;
			}//END IF (licenseSessionData.isLicenseRevoke())
		}//END IF (row.isDataRow())
		
		return foreground;		
	}//END METHOD getForegroundColor()

	//IMPLEMENTATION METHOD FOR ServerNotificationListener
	public void notificationReceived(dev.kit.appshell.mconsole.ServerConnection connection, Object notification) {
		if (notification instanceof LicenseSessionNotification) {
			SwingUtilities.invokeLater(new LicenseSessionNotificationHandler(this, notification));
		}//END IF (notification instanceof LicenseSessionNotification)
	}// END notificationReceived()

	public boolean hasActivity() {
		return fHasActivity;
	}//END hasActivity()
	
	/**
	 * Setting true restarts the delayed invoker, so each new activity pushes back the moment the
	 * flag is cleared; setting false stops it. The flag itself is stored last.
	 */
	public void setHasActivity(boolean flag) {
		if (flag) {
			fActivityDelayedInvoker.restart();
			if (flowFlag) {
				fActivityDelayedInvoker.stop();
			}
		} else {
			fActivityDelayedInvoker.stop();
		}//END IF (flag)

		fHasActivity = flag;
	}//END setHasActivity()

	/**
	 * Only sessions already in the list are refreshed. The local instance and its list index are
	 * found first, then a fresh copy is fetched by ID and update is called on it with the local
	 * instance, and the row at that index is repainted. Any exception is printed and the row is
	 * left as it was.
	 */
	protected void updateLicenseSession(String sessionID) {
		try {
			LicenseSessionData licenseSessionData = findLicenseSession(sessionID);
			if (licenseSessionData != null) {
				int row = indexOfLicenseSession(licenseSessionData);

				LicenseSessionData data = fLicenseSessionMgr.getLicenseSessionData(sessionID);
				
				if (data != null) {
					data.update(licenseSessionData);
					fLicenseSessionDataTableModel.fireTableRowsUpdated(row, row);
				}//END IF (data != null)
			}//END IF (licenseSessionData != null)
		} catch (Exception e) {
			e.printStackTrace();
		}//END try-catch-block
	}//END METHOD updateLicenseSession()

	/**
	 * The fetched session is appended, so its row is the last index; for example, if the list
	 * grows to 5 entries, rows 4 to 4 are reported as inserted.
	 */
	protected void addLicenseSession(String sessionID) {
		try {
			LicenseSessionData licenseSessionData = fLicenseSessionMgr.getLicenseSessionData(sessionID); 
			if (licenseSessionData != null) {
				fLicenseSessionDataList.add(licenseSessionData);
				int row = fLicenseSessionDataList.size() - 1; 
				fLicenseSessionDataTableModel.fireTableRowsInserted(row, row);
			}//END IF (licenseSessionData != null)
		} catch (Exception e) {
			e.printStackTrace();
		}//END try-catch-block
	}//END METHOD addLicenseSession()

	/**
	 * The index is read before removal, because the deleted-rows event must name the position the
	 * session had.
	 */
	protected void removeLicenseSession(String sessionID) {
		try {
			LicenseSessionData licenseSessionData = findLicenseSession(sessionID);
			if (licenseSessionData != null) {
				int row = indexOfLicenseSession(licenseSessionData);
				fLicenseSessionDataList.remove(row);
				fLicenseSessionDataTableModel.fireTableRowsDeleted(row, row);
			}//END IF (licenseSessionData != null)
		} catch (Exception e) {
			e.printStackTrace();
		}//END try-catch-block
	}//END METHOD removeLicenseSession()

	/**
	 * Asks for confirmation with a text input that fills buffer; on OK the pane is marked busy and
	 * the selected session IDs are sent to the manager. An empty input is sent as null. A failure
	 * is shown in an error dialog titled with the frame's title, and the busy state is cleared in
	 * the finally block in every case.
	 */
	public void revokeLicenseSessions(Collection collection) {
		StringBuffer buffer = new StringBuffer(); 
		if (AppFrame.showInputConfirmDialog(this, strings[9], buffer) == JOptionPane.OK_OPTION) {
			AppFrame.setBusy(this, true);
			try {
				String[] sessionIDs = new String[collection.size()];
				int index = 0;
				Iterator iterator = collection.iterator();
				while (iterator.hasNext()) {
					sessionIDs[index++] = ((LicenseSessionData)iterator.next()).getSessionID();
					if (flowFlag) {
						break;
					}
				}//END WHILE (iterator.hasNext())

				try {
					fLicenseSessionMgr.revokeLicenseSessions(
							sessionIDs,
							(buffer.length() > 0) ? buffer.toString() : null
					);
				} catch (Exception e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(this, e.toString(), JOptionPane.getFrameForComponent(this).getTitle(), JOptionPane.ERROR_MESSAGE);
				}//END try-catch
			} finally {
				AppFrame.setBusy(this, false);
			}//END try-finally-block
		}//END IF (confirmed)
	}//END METHOD revokeLicenseSessions()

	/**
	 * True only when a user is cached and its level is exactly 1 or 2; with a null user it is
	 * false.
	 */
	protected boolean canManageSessions() {
		return ((fCurrentUser != null)
			&& 
				//The current user has the right level right to manage any license session. 
				((fCurrentUser.getLevel() == 1) || (fCurrentUser.getLevel() == 2)));
	}//END METHOD canManageSessions()
	
	/**
	 * Revokes every selected session, after the confirmation in revokeLicenseSessions.
	 */
	public void licenseSessionRemove_actionPerformed(Object source, String command) {
		revokeLicenseSessions(getSelectedLicenseSessions());
	}// END licenseSessionRemove_actionPerformed()
	
	public void licenseSessionRemove_actionUpdate(Object source, BasicAction action) {
		// Revoking needs both a selection and a user allowed by canManageSessions.
		action.setEnabled(((fGrid.getSelectedRowCount() > 0) && canManageSessions()));
	}// END licenseSessionRemove_actionUpdate()

	public void licenseSessionCopy_actionPerformed(Object source, String command) {
		copySelectedToClipboard();
	}// END licenseSessionCopy_actionPerformed()
	
	public void licenseSessionCopy_actionUpdate(Object source, BasicAction action) {
		// Copying needs only a selection.
		action.setEnabled((fGrid.getSelectedRowCount() > 0));
	}// END licenseSessionCopy_actionUpdate()

	/**
	 * Joins the details text of each selected session, with the separator in entry 8 placed only
	 * between records; for example, three sessions give two separators. No selection puts an empty
	 * string on the clipboard.
	 */
	public void copySelectedToClipboard() {
		StringBuffer buffer = new StringBuffer();
		Iterator iterator = getSelectedLicenseSessions().iterator();
		while (iterator.hasNext()) {
			//Appending the details of the license session
			buffer.append(
					LicenseSessionDetailsPane.getDetailsText(
							(LicenseSessionData)iterator.next(),
							fProductsData
					)
			);
			//If there are more records in the iterator to process
			if (iterator.hasNext()) {
				//Appending a separator between the records
				buffer.append(strings[8]);
			}//END IF (iterator.hasNext())
			if (flowFlag) {
				break;
			}
		}//END WHILE (iterator.hasNext())
		
		// Passes no clipboard owner, so the pane is not told when other content replaces this
		// text.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(buffer.toString()), null);
	}//END METHOD copySelectedToClipboard()

	/**
	 *	Returns this pane's action that handles the given action, or null.
	 */
	public Action getDelegateAction(Action action) {
		// Cut, Paste, SelectAll and any other action get null.
		Action out = null;
 
		if (action instanceof dev.kit.appshell.actions.DeleteAction) {
			out = fLicenseSessionRemoveAction;
 		} else if (action instanceof dev.kit.appshell.actions.CopyAction) {
			out = fLicenseSessionCopyAction;
 		}//END IF (action instanceof DeleteAction)
	
		return out;
	}// END getDelegateAction()
	
	public void actionPerformed(ActionEvent actionEvent) {
		// Only the activity invoker is handled here; events from any other source are ignored.
		if (actionEvent.getSource() == fActivityDelayedInvoker) {
			setHasActivity(false);
		}//END IF (actionEvent.getSource() == fActivityDelayedInvoker)
	}// END actionPerformed()

	/**
	 * Three of these static accessors return the same fGrid, and setPaneRowSelected forwards to
	 * selectRow; they give package-level code access to protected members.
	 */
	static JGrid getGridOfPane(LicenseSessionViewPane pane) {return pane.fGrid;}
	static JGrid getGridForPane(LicenseSessionViewPane pane) {return pane.fGrid;}
	static void setPaneRowSelected(LicenseSessionViewPane pane, int row, boolean extend) {pane.selectRow(row,extend);}
	static JGrid getPaneGridView(LicenseSessionViewPane pane) {return pane.fGrid;}
	
	/**
	 * Caches of lazily loaded classes; each is filled on first use by a null check followed by
	 * loadClassByName, and then reused.
	 */
	static Class activePropertyClass;
	static Class columnRendererClass;
	static Class licenseTypePropertyClass;
	static Class productEditionPropertyClass;
	static Class productPropertyClass;
	static Class productVersionPropertyClass;
	static Class userLicensingModelPropertyClass;
	static Class licenseSessionDataClass;
	static Class mgrBeanClass;
	static Class productsMgrBeanClass;
	static Class infobusListenerClass;
	static Class userMgrClass;
	static Class booleanValueClass;
	static Class integerValueClass;

	static final long serialVersionUID = -3912247660374098925L;
	public static boolean flowFlag;

	//Encoded string table
	private static final String[] strings = new String[] {
	decodeString(decodeChars("")), /* 0 */
	decodeString(decodeChars("")), /* 1 */
	decodeString(decodeChars("")), /* 2 */
	decodeString(decodeChars("")), /* 3 */
	decodeString(decodeChars("")), /* 4 */
	decodeString(decodeChars("")), /* 5 */
	decodeString(decodeChars("")), /* 6 */
	decodeString(decodeChars("")), /* 7 */
	decodeString(decodeChars("")), /* 8 */
	decodeString(decodeChars("")), /* 9 */
	decodeString(decodeChars("")), /* 10 */
	decodeString(decodeChars("")), /* 11 */
	decodeString(decodeChars("")), /* 12 */
	decodeString(decodeChars("")), /* 13 */
	decodeString(decodeChars("")), /* 14 */
	decodeString(decodeChars("")), /* 15 */
	decodeString(decodeChars("")), /* 16 */
	decodeString(decodeChars("")), /* 17 */
	decodeString(decodeChars("")), /* 18 */
	decodeString(decodeChars("")), /* 19 */
	decodeString(decodeChars("")), /* 20 */
	decodeString(decodeChars("")), /* 21 */
	decodeString(decodeChars("")), /* 22 */
	decodeString(decodeChars("")), /* 23 */
	decodeString(decodeChars("")), /* 24 */
	decodeString(decodeChars("")), /* 25 */
	decodeString(decodeChars("")), /* 26 */
	decodeString(decodeChars("")), /* 27 */
	decodeString(decodeChars("")), /* 28 */
	decodeString(decodeChars("")), /* 29 */
	decodeString(decodeChars("")), /* 30 */
	decodeString(decodeChars("")), /* 31 */
	decodeString(decodeChars("")), /* 32 */
	decodeString(decodeChars("")), /* 33 */
	decodeString(decodeChars("")), /* 34 */
	decodeString(decodeChars("")), /* 35 */
	decodeString(decodeChars("")), /* 36 */
	decodeString(decodeChars("")), /* 37 */
	decodeString(decodeChars("")), /* 38 */
	decodeString(decodeChars("")), /* 39 */
	decodeString(decodeChars("")), /* 40 */
	decodeString(decodeChars("")), /* 41 */
	decodeString(decodeChars("")), /* 42 */
	decodeString(decodeChars("")), /* 43 */
	decodeString(decodeChars("")), /* 44 */
	decodeString(decodeChars("")), /* 45 */
	decodeString(decodeChars("")), /* 46 */
	decodeString(decodeChars("")), /* 47 */
	decodeString(decodeChars("")), /* 48 */
	decodeString(decodeChars("")), /* 49 */
	decodeString(decodeChars("")), /* 50 */
	decodeString(decodeChars("")), /* 51 */
	decodeString(decodeChars("")), /* 52 */
	decodeString(decodeChars("")), /* 53 */
	decodeString(decodeChars("")), /* 54 */
	decodeString(decodeChars("")), /* 55 */
	decodeString(decodeChars("")), /* 56 */
	decodeString(decodeChars("")), /* 57 */
	};
	
	static {
		//Registers a class for each column property
		dev.PropertyRegistry.getInstance().register(
			(licenseSessionDataClass == null ? (licenseSessionDataClass = loadClassByName(strings[50])) : licenseSessionDataClass), 
			strings[20],
			(licenseTypePropertyClass == null ? (licenseTypePropertyClass = loadClassByName(decodeString(decodeChars("")))) : licenseTypePropertyClass));
		
		// Each call registers a class for one property of the session bean class. The property
		// names are the same string table entries that configureColumns uses, for example entry 35
		// for COLUMN_PRODUCT and entry 41 for COLUMN_PRODUCT_EDITION.
		dev.PropertyRegistry.getInstance().register(
			(licenseSessionDataClass == null ? (licenseSessionDataClass = loadClassByName(strings[50])) : licenseSessionDataClass), 
			strings[35],
			(productPropertyClass == null ? (productPropertyClass = loadClassByName(decodeString(decodeChars("")))) : productPropertyClass));
		
		dev.PropertyRegistry.getInstance().register(
			(licenseSessionDataClass == null ? (licenseSessionDataClass = loadClassByName(strings[50])) : licenseSessionDataClass), 
			strings[41],
			(productEditionPropertyClass == null ? (productEditionPropertyClass = loadClassByName(decodeString(decodeChars("")))) : productEditionPropertyClass));
		
		dev.PropertyRegistry.getInstance().register(
			(licenseSessionDataClass == null ? (licenseSessionDataClass = loadClassByName(strings[50])) : licenseSessionDataClass), 
			strings[31],
			(productVersionPropertyClass == null ? (productVersionPropertyClass = loadClassByName(decodeString(decodeChars("")))) : productVersionPropertyClass));
		
		dev.PropertyRegistry.getInstance().register(
			(licenseSessionDataClass == null ? (licenseSessionDataClass = loadClassByName(strings[50])) : licenseSessionDataClass), 
			strings[19],
			(userLicensingModelPropertyClass == null ? (userLicensingModelPropertyClass = loadClassByName(decodeString(decodeChars("")))) : userLicensingModelPropertyClass));

		// This and the next six calls register the same columnRendererClass, for the host name,
		// user name, processors, IP address, MAC address, MAC addresses and install ID properties.
		dev.PropertyRegistry.getInstance().register(
			(licenseSessionDataClass == null ? (licenseSessionDataClass = loadClassByName(strings[50])) : licenseSessionDataClass), 
			strings[15],
			(columnRendererClass == null ? (columnRendererClass = loadClassByName(decodeString(decodeChars("")))) : columnRendererClass));
		
		dev.PropertyRegistry.getInstance().register(
			(licenseSessionDataClass == null ? (licenseSessionDataClass = loadClassByName(strings[50])) : licenseSessionDataClass), 
			strings[14],
			(columnRendererClass == null ? (columnRendererClass = loadClassByName(decodeString(decodeChars("")))) : columnRendererClass));
		
		dev.PropertyRegistry.getInstance().register(
			(licenseSessionDataClass == null ? (licenseSessionDataClass = loadClassByName(strings[50])) : licenseSessionDataClass), 
			strings[10],
			(columnRendererClass == null ? (columnRendererClass = loadClassByName(decodeString(decodeChars("")))) : columnRendererClass));
		
		dev.PropertyRegistry.getInstance().register(
			(licenseSessionDataClass == null ? (licenseSessionDataClass = loadClassByName(strings[50])) : licenseSessionDataClass), 
			strings[44],
			(columnRendererClass == null ? (columnRendererClass = loadClassByName(decodeString(decodeChars("")))) : columnRendererClass));
		
		dev.PropertyRegistry.getInstance().register(
			(licenseSessionDataClass == null ? (licenseSessionDataClass = loadClassByName(strings[50])) : licenseSessionDataClass), 
			strings[18],
			(columnRendererClass == null ? (columnRendererClass = loadClassByName(decodeString(decodeChars("")))) : columnRendererClass));
		
		dev.PropertyRegistry.getInstance().register(
			(licenseSessionDataClass == null ? (licenseSessionDataClass = loadClassByName(strings[50])) : licenseSessionDataClass), 
			strings[28],
			(columnRendererClass == null ? (columnRendererClass = loadClassByName(decodeString(decodeChars("")))) : columnRendererClass));
		
		dev.PropertyRegistry.getInstance().register(
			(licenseSessionDataClass == null ? (licenseSessionDataClass = loadClassByName(strings[50])) : licenseSessionDataClass), 
			strings[25],
			(columnRendererClass == null ? (columnRendererClass = loadClassByName(decodeString(decodeChars("")))) : columnRendererClass));

		// The last registration covers the active property used by COLUMN_ACTIVE.
		dev.PropertyRegistry.getInstance().register(
			(licenseSessionDataClass == null ? (licenseSessionDataClass = loadClassByName(strings[50])) : licenseSessionDataClass), 
			strings[32],
			(activePropertyClass == null ? (activePropertyClass = loadClassByName(decodeString(decodeChars("")))) : activePropertyClass));

	}//static

	/**
	 * First decoding step: a single-character string has its character XORed with 100.
	 */
	private static char[] decodeChars(String enc) {
		// toCharArray returns a new array, so decodeString can modify it in place without touching
		// the literal; an empty input gives an empty array.
		char[] encChars = enc.toCharArray();
		if (encChars.length == 1) {
			encChars[0] ^= 100;
		}//END IF (encChars.length == 1)
		return encChars;
	}//END METHOD decodeChars

	/**
	 * Second decoding step: XORs every character with a rotating five-value key.
	 */
	private static String decodeString(char[] input) {
		for (int i = 0; i < input.length; i++) {
			// The key depends on the position modulo 5, for example position 7 gives 7 % 5 = 2, so
			// that character is XORed with 35.
			input[i] ^= i%5 == 0 ? 29 : i%5 == 1 ? 65 : i%5 == 2 ? 35 : i%5 == 3 ? 41 : 100;
		}//END FOR (int i = 0; i < input.length; i++)
		// Interning returns the shared instance for equal text, so equal entries of the table are
		// the same String object.
		return new String(input).intern();
	}//END METHOD decodeString

	/*
	 * Loads a class by name, turning a missing class into a NoClassDefFoundError.
	 */
	static Class loadClassByName(String name) {
		// Turns the checked ClassNotFoundException into an Error, so it can be called from field
		// initializers and the static block without a try block. A missing class there makes the
		// pane's class initialization fail.
		try {
			return Class.forName(name);

		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());

		}//END try-catch-block

	}// END loadClassByName()

}//Class::END

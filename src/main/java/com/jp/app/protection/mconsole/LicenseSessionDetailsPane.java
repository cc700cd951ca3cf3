package com.jp.app.protection.mconsole;

import com.jp.protection.priv.pro.lserver.mx.LicenseSessionData;
import com.jp.protection.priv.pro.lserver.mx.ProductsData;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductEdition;
import com.jp.protection.pub.pro.lserver.LicenseData;

import dev.util.EventBus;
import dev.util.EventBusListener;

import java.util.Iterator;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the details of the license sessions selected on the window's event bus.
 */
public class LicenseSessionDetailsPane extends JScrollPane implements EventBusListener {
	protected JTextArea fText = new JTextArea();
	protected EventBus fInfobus;

	public LicenseSessionDetailsPane() {
		fText.setEditable(false);
		setViewportView(fText);
	}

	/**
	 * The details of a session, one "name: value" line each; products and editions by their names where known.
	 */
	public static String getDetailsText(LicenseSessionData session, ProductsData productsData) {
		LicenseData data = session.getLicenseData();
		String product = data.getProduct();
		String edition = data.getProductEdition();
		Product p = (productsData != null) ? productsData.getProduct(product) : null;
		if (p != null) {
			product = p.getName();
			ProductEdition e = p.getProductEdition(edition);
			if (e != null) {
				edition = e.getName();
			}
		}
		StringBuffer buffer = new StringBuffer();
		append(buffer, "Session ID", session.getSessionID());
		append(buffer, "Product", product);
		append(buffer, "Edition", edition);
		append(buffer, "Version", data.getProductMajorVersion() + "." + data.getProductMinorVersion());
		append(buffer, "License Number", data.getLicenseNumber());
		append(buffer, "Number of Copies", new Integer(data.getNumberCopies()));
		append(buffer, "Revoked", Boolean.valueOf(session.isLicenseRevoke()));
		append(buffer, "Use Count", new Integer(session.getUseCount()));
		for (Iterator i = session.getAttributes().entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry)i.next();
			append(buffer, entry.getKey(), entry.getValue());
		}
		return buffer.toString();
	}

	private static void append(StringBuffer buffer, Object name, Object value) {
		buffer.append(name).append(": ").append(value).append('\n');
	}

	public void addNotify() {
		super.addNotify();
		fInfobus = EventBus.forComponent(this);
		if (fInfobus != null) {
			fInfobus.addListener(DataSelection.class, this);
		}
	}

	public void removeNotify() {
		if (fInfobus != null) {
			fInfobus.removeListener(DataSelection.class, this);
		}
		fInfobus = null;
		super.removeNotify();
	}

	public void added(Object source, Object object) {
		updated(source, object);
	}

	public void updated(Object source, Object object) {
		StringBuffer buffer = new StringBuffer();
		LicenseSessionDataSelection selection = (LicenseSessionDataSelection)object;
		for (Iterator i = selection.getSelectedObjects().iterator(); i.hasNext();) {
			buffer.append(getDetailsText((LicenseSessionData)i.next(), selection.getProductsData()));
		}
		fText.setText(buffer.toString());
	}

	public void removed(Object source, Object object) {
		fText.setText(null);
	}

	static final long serialVersionUID = 1L;
}

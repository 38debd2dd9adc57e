/*
 * Holds the workgroup, two customer ids and the locale as plain fields with getters and setters,
 * none checked, so each stays null until set.
 */
package cpdt.client.state;

import cpdt.domain.common.CustomerId;
import cpdt.domain.common.WorkgroupId;

import java.util.Locale;

/**
 * Who the client works for: filled at sign-in.
 */
public class ClientState {
	/**
	 * One instance is shared by every HttpDao and SimpleThreadedTask it is handed to, so a setter
	 * call is seen by all of them.
	 */
	private WorkgroupId workgroup;
	private CustomerId moboCustomer;
	private CustomerId activeCustomer;
	private Locale locale;

	public WorkgroupId getWorkgroup() {
		return workgroup;
	}

	public void setWorkgroup(WorkgroupId workgroup) {
		this.workgroup = workgroup;
	}

	public CustomerId getMoboCustomer() {
		return moboCustomer;
	}

	public void setMoboCustomer(CustomerId moboCustomer) {
		this.moboCustomer = moboCustomer;
	}

	public CustomerId getActiveCustomer() {
		return activeCustomer;
	}

	public void setActiveCustomer(CustomerId activeCustomer) {
		this.activeCustomer = activeCustomer;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}
}

/*
 * Id of a mailing plan, equal by text.
 */
package cpdt.domain.mailing.plan;

import cpdt.domain.common.StringValue;

public class MailingPlanId extends StringValue {
	public MailingPlanId(String value) {
		super(value);
	}
}

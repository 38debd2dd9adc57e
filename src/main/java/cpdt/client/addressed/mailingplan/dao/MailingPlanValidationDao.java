/*
 * Declares the single lookup that returns the warnings found for one mailing plan.
 */
package cpdt.client.addressed.mailingplan.dao;

import cpdt.domain.mailing.plan.MailingPlanId;
import cpdt.domain.mailing.plan.MailingPlanValidationResult;

public interface MailingPlanValidationDao {
	public MailingPlanValidationResult checkMailingPlanForWarnings(MailingPlanId mailingPlanId);
}

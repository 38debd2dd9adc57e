/*
 * Warnings from a plan check, held in a final list that callers fill.
 */
package cpdt.domain.mailing.plan;

import cpdt.domain.common.Message;

import java.util.ArrayList;
import java.util.List;

public class MailingPlanValidationResult {
	private final List<Message> warnings = new ArrayList<>();

	public List<Message> getWarnings() {
		return warnings;
	}
}

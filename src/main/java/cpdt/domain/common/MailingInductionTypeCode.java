/*
 * Induction type code; FULL_MAILING is one shared instance holding FULL.
 */
package cpdt.domain.common;

public class MailingInductionTypeCode extends StringValue {
	public static final MailingInductionTypeCode FULL_MAILING = new MailingInductionTypeCode("FULL");

	public MailingInductionTypeCode(String value) {
		super(value);
	}
}

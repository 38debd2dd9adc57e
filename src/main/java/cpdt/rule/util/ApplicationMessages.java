package cpdt.rule.util;

/**
 * Ids of the application's messages; their texts are in cpdt/client/exception/messages.properties.
 */
public class ApplicationMessages {
	public static final String M7083 = "M7083";
	public static final String M7136 = "M7136";
}

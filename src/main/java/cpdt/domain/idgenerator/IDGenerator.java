/*
 * Each call returns a new random UUID as text.
 */
package cpdt.domain.idgenerator;

import java.util.UUID;

public class IDGenerator {
	public String getNewId() {
		return UUID.randomUUID().toString();
	}
}

package cpdt.domain.common;

/**
 * One entry of a list the server returns, by its id.
 */
public class Item {
	private final String id;

	public Item(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}

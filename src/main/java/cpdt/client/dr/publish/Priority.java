/*
 * Priority passed when saving a delivery request; High is its only value.
 */
package cpdt.client.dr.publish;

public enum Priority {
	High
}

/*
 * Looks up the display description of a size class or prep type code.
 */
package cpdt.client.desc.service;

import cpdt.domain.common.PrepTypeCode;
import cpdt.domain.common.SizeClassCode;

public interface DescriptionSource {
	public Description getSizeClass(SizeClassCode sizeClass);
	public Description getPrepType(PrepTypeCode prepType);
}

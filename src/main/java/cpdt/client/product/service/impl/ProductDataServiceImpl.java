/*
 * Loads the product data resource once in the constructor into two in-memory maps and answers all
 * four interfaces from them without further I/O. Lines starting with "P;" are product records
 * keyed by their second field. Other lines not starting with "#" are descriptions keyed by their
 * first two fields joined. Size classes and prep types are parsed again from a product record's
 * ninth field on each call. An id absent from the data makes the per-product methods fail on a
 * null record.
 */
package cpdt.client.product.service.impl;

import cpdt.client.desc.service.Description;
import cpdt.client.desc.service.DescriptionSource;
import cpdt.client.product.service.PrepTypeService;
import cpdt.client.product.service.ProductService;
import cpdt.client.product.service.SizeClassService;
import cpdt.domain.common.ContractId;
import cpdt.domain.common.OptionCode;
import cpdt.domain.common.PrepTypeCode;
import cpdt.domain.common.ProductCategory;
import cpdt.domain.common.ProductId;
import cpdt.domain.common.SizeClassCode;
import cpdt.domain.product.Product;
import cpdt.domain.product.ProductDetails;
import cpdt.domain.product.ProductOption;
import cpdt.domain.product.ProductScope;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Product reference data from products.txt beside this class, which explains its records. The data
 * has no history, so the current data answers for history too.
 */
public class ProductDataServiceImpl implements ProductService, SizeClassService, PrepTypeService, DescriptionSource {
	/**
	 * Insertion order follows the file, so getProducts returns products in file order; a repeated
	 * id keeps the later record.
	 */
	private final Map<ProductId, String[]> products = new LinkedHashMap<>();
	/**
	 * Keyed by the first two fields joined, e.g. a record starting "S;A;" is stored under "SA" and
	 * found by getSizeClass for code A.
	 */
	private final Map<String, String> descriptions = new HashMap<>();

	public ProductDataServiceImpl() throws IOException {
		// The resource is resolved relative to this class's package; if it is missing, the stream
		// is null and the reader constructor throws.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("products.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				// The -1 limit keeps trailing empty fields, so an empty contract or option field
				// still occupies its index.
				String[] fields = line.split(";", -1);
				if (line.startsWith("P;")) {
					products.put(ProductId.getInstance(fields[1]), fields);
				} else if (!line.startsWith("#")) {
					// Every non-comment, non-product line needs at least three fields, otherwise
					// indexing throws and the constructor fails.
					descriptions.put(fields[0] + fields[1], fields[2]);
				}
			}
		}
	}

	@Override
	public Collection<Product> getProducts(ProductCategory prodcat, ContractId contractId) {
		List<Product> result = new ArrayList<>();
		for (String[] fields : products.values()) {
			// An empty contract field means open to all; a null contract becomes the string
			// "null", so it matches only open products.
			if (fields[2].equals(prodcat.toString()) && (fields[3].isEmpty() || fields[3].equals(String.valueOf(contractId)))) {
				result.add(new Product(ProductId.getInstance(fields[1]), fields[7]));
			}
		}
		return result;
	}

	@Override
	public ProductDetails getProductDetails(ProductId productId, ProductCategory prodcat, boolean isHistory) {
		String[] fields = products.get(productId);
		List<ProductOption> options = new ArrayList<>();
		// An empty option field splits to a single empty string, which the check below drops,
		// giving no options.
		for (String option : fields[6].split(",")) {
			if (!option.isEmpty()) {
				options.add(new ProductOption(new OptionCode(option)));
			}
		}
		// Field five must be an exact ProductScope constant name, or valueOf throws.
		return new ProductDetails(ProductScope.valueOf(fields[4]), fields[5], options);
	}

	@Override
	public List<SizeClassCode> getSizeClassCodes(ProductId productId, ProductCategory prodcat, ContractId contractId) {
		return new ArrayList<>(sizeClasses(productId).keySet());
	}

	@Override
	public List<PrepTypeCode> getPrepTypeCodes(SizeClassCode sizeClass, ProductId productId, ProductCategory prodcat, ContractId contractId,
		boolean isHistory) {
		// A size class the product lacks returns null; one listed without "=" returns an empty
		// list.
		return sizeClasses(productId).get(sizeClass);
	}

	private Map<SizeClassCode, List<PrepTypeCode>> sizeClasses(ProductId productId) {
		Map<SizeClassCode, List<PrepTypeCode>> sizeClasses = new LinkedHashMap<>();
		for (String sizeClass : products.get(productId)[8].split(" ")) {
			// Example: the field "A=T1,T2 B" gives A with prep types T1 and T2, and B with none.
			String[] codes = sizeClass.split("[=,]");
			List<PrepTypeCode> prepTypes = new ArrayList<>();
			for (int i = 1; i < codes.length; i++) {
				prepTypes.add(new PrepTypeCode(codes[i]));
			}
			sizeClasses.put(new SizeClassCode(codes[0]), prepTypes);
		}
		return sizeClasses;
	}

	@Override
	public Description getSizeClass(SizeClassCode sizeClass) {
		// The "S" prefix selects size class descriptions; an unknown code yields a Description
		// holding null.
		return new Description(descriptions.get("S" + sizeClass));
	}

	@Override
	public Description getPrepType(PrepTypeCode prepType) {
		return new Description(descriptions.get("T" + prepType));
	}
}

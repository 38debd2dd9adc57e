/*
 * Serves the client's remote service interfaces over the JDK HTTP server through Jersey. Every
 * resource class reads and writes the same static maps and list, keyed by workgroup and id. One
 * counter hands out ids for plans, delivery requests and registered items alike, so an id never
 * repeats across kinds. A failed lookup throws NotFoundException, which ErrorMapper turns into a
 * Message with the HTTP status. Bad input in an upload is returned instead as the message list,
 * and an upload stores nothing unless that list is empty.
 */
package cpdt.stub;

import cpdt.client.addressed.mach.importexport.dao.http.MachineableImporterRemoteService;
import cpdt.client.addressed.mailingplan.dao.http.MailingPlanRemoteService;
import cpdt.client.addressed.mailingplan.dao.http.MailingPlanValidationRemoteService;
import cpdt.client.addressed.tracking.dao.http.RegisteredMailRemoteService;
import cpdt.client.dr.dao.http.DeliveryRequestRemoteService;
import cpdt.client.remote.JavaXMLMapper;
import cpdt.domain.addressed.lettermail.RMItemImportGroupId;
import cpdt.domain.addressed.lettermail.RegisteredMailItem;
import cpdt.domain.addressed.lettermail.RegisteredMailItemId;
import cpdt.domain.common.CustomerId;
import cpdt.domain.common.DeliveryRequestId;
import cpdt.domain.common.Item;
import cpdt.domain.common.JobId;
import cpdt.domain.common.Message;
import cpdt.domain.common.ProductCategory;
import cpdt.domain.common.ProductId;
import cpdt.domain.dr.DeliveryRequest;
import cpdt.domain.dr.DeliverySpecification;
import cpdt.domain.dr.SettlementDetails;
import cpdt.domain.imp.ImportTemplate;
import cpdt.domain.imp.ImportTemplate.ImportEntityType;
import cpdt.domain.mailing.plan.MailingPlanId;
import cpdt.domain.mailing.plan.MailingPlanValidationResult;
import cpdt.domain.mailing.preview.MailingPlanSummary;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;

/**
 * Stand-in for the mail server, which is not part of this project: a JAX-RS server of the client's
 * remote service interfaces that keeps delivery requests, mailing plans and registered items in
 * memory, reads the files whose paths arrive and answers a bad line or file with a Message. The
 * JDK server handles one request at a time, so plain collections do. Start: MailServer [URL],
 * http://localhost:8765/ by default.
 */
public class MailServer {
	private static final String XML = JavaXMLMapper.MEDIA_TYPE;
	private static final int MINIMUM_PIECES = 500;
	private static int lastId;
	/** Unassigned mailing plans and delivery requests, by workgroup/id. */
	private static final Map<String, MailingPlanSummary> plans = new LinkedHashMap<>();
	private static final Map<String, DeliveryRequest> drs = new LinkedHashMap<>();
	private static final List<RegisteredMailItem> items = new ArrayList<>();

	public static HttpServer start(URI uri) {
		return JdkHttpServerFactory.createHttpServer(uri, new ResourceConfig().register(new JavaXMLMapper())
			.registerClasses(ErrorMapper.class, MailingPlans.class, DeliveryRequests.class, MachineableImports.class));
	}

	public static void main(String[] args) {
		HttpServer server = start(URI.create(args.length > 0 ? args[0] : "http://localhost:8765/"));
		System.out.println("mail server stand-in listening on port " + server.getAddress().getPort());
	}

	private static String nextId() {
		return String.valueOf(++lastId);
	}

	private static <T> T found(T value, String what) {
		if (value == null) {
			throw new NotFoundException(what + " not found");
		}
		return value;
	}

	private static DeliveryRequest dr(String workgroup, String drId) {
		return found(drs.get(workgroup + "/" + drId), "delivery request " + drId);
	}

	private static int pieces(String pieces) {
		try {
			return Integer.parseInt(pieces.trim());
		} catch (NumberFormatException | NullPointerException e) {
			return 0;
		}
	}

	private static List<RegisteredMailItem> itemsOf(String drId, String importGroupId) {
		return items.stream().filter(item -> item.getDeliveryRequestId().toString().equals(drId)
			&& (importGroupId == null || String.valueOf(item.getImportGroupId()).equals(importGroupId))).collect(Collectors.toList());
	}

	/**
	 * Sends the text of an error as a Message, which the client's XmlErrorDecoder reads.
	 */
	public static class ErrorMapper implements ExceptionMapper<WebApplicationException> {
		@Override
		public Response toResponse(WebApplicationException e) {
			return Response.status(e.getResponse().getStatus()).entity(new Message(e.getMessage())).type(XML).build();
		}
	}

	/**
	 * A plan file holds the properties name, category, product and pieces.
	 */
	@Path("/{workgroup}/mailingplan")
	public static class MailingPlans implements MailingPlanRemoteService, MailingPlanValidationRemoteService {
		private MailingPlanSummary plan(String workgroup, String mailingPlanId) {
			return found(plans.get(workgroup + "/" + mailingPlanId), "unassigned mailing plan " + mailingPlanId);
		}

		private void addPlan(String workgroup, String name, ProductCategory category, ProductId product, int pieces) {
			String id = nextId();
			plans.put(workgroup + "/" + id, new MailingPlanSummary(new MailingPlanId(id), name, category, product, pieces));
		}

		@Override
		public List<Item> get(String workgroup, String searchQuery) {
			return get(workgroup, null, searchQuery);
		}

		@Override
		public List<Item> get(String workgroup, String productCategory, String searchQuery) {
			List<Item> result = new ArrayList<>();
			plans.forEach((key, plan) -> {
				if (key.startsWith(workgroup + "/") && (productCategory == null || productCategory.equals(plan.getCategory().toString()))
					&& (searchQuery == null || plan.getName().toLowerCase().contains(searchQuery.toLowerCase()))) {
					result.add(new Item(plan.getId().toString()));
				}
			});
			return result;
		}

		@Override
		public MailingPlanSummary getSummary(String workgroup, String mailingPlanId) {
			return plan(workgroup, mailingPlanId);
		}

		@Override
		public DeliveryRequestId createDrFromMailingPlan(String workgroup, String mailingPlanId, String customerToBill, String job, String mailedByCustomer) {
			DeliveryRequest dr = new DeliveryRequest(new DeliveryRequestId(nextId()), new JobId(job), plan(workgroup, mailingPlanId).getCategory(),
				new SettlementDetails(new CustomerId(customerToBill)));
			drs.put(workgroup + "/" + dr.getId(), dr);
			mergeMailingPlanToDr(workgroup, mailingPlanId, dr.getId().toString());
			return dr.getId();
		}

		@Override
		public void mergeMailingPlanToDr(String workgroup, String mailingPlanId, String drId) {
			MailingPlanSummary plan = plan(workgroup, mailingPlanId);
			dr(workgroup, drId).getDeliverySpecList().add(new DeliverySpecification(plan.getProduct(), null, plan.getPieces()));
			plans.remove(workgroup + "/" + mailingPlanId);
		}

		@Override
		public void createPctMailingPlanForDr(String workgroup, String drId, int count, String mailingId) {
			addPlan(workgroup, "PCT " + mailingId + " for DR " + drId, dr(workgroup, drId).getCategory(), null, count);
		}

		@Override
		public List<Item> delete(String workgroup, String mailingPlanId) {
			found(plans.remove(workgroup + "/" + mailingPlanId), "unassigned mailing plan " + mailingPlanId);
			return get(workgroup, null);
		}

		/**
		 * The client's proxy sends a form, whatever the interface consumes.
		 */
		@Override
		@POST
		@Path("/upload")
		@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
		@Produces(XML)
		public List<Message> upload(@PathParam("workgroup") String workgroup, @FormParam("fileName") String fileName, @FormParam("filePath") String filePath) {
			List<Message> messages = new ArrayList<>();
			Properties plan = new Properties();
			try (Reader in = new FileReader(filePath, StandardCharsets.UTF_8)) {
				plan.load(in);
			} catch (IOException | IllegalArgumentException e) {
				messages.add(new Message(fileName + ": cannot read " + filePath));
				return messages;
			}
			for (String key : Arrays.asList("name", "category", "product")) {
				if (plan.getProperty(key, "").isBlank()) {
					messages.add(new Message(fileName + ": no " + key));
				}
			}
			int pieces = pieces(plan.getProperty("pieces"));
			if (pieces <= 0) {
				messages.add(new Message(fileName + ": pieces " + plan.getProperty("pieces") + " is not a whole number above 0"));
			}
			if (messages.isEmpty()) {
				addPlan(workgroup, plan.getProperty("name"), new ProductCategory(plan.getProperty("category")), ProductId.getInstance(plan.getProperty("product")), pieces);
			}
			return messages;
		}

		@Override
		@GET
		@Path("/{mailingplanid}/validate")
		@Produces(XML)
		public MailingPlanValidationResult checkMailingPlanForWarnings(@PathParam("workgroup") String workgroup, @PathParam("mailingplanid") String mailingPlanId) {
			MailingPlanSummary plan = plan(workgroup, mailingPlanId);
			MailingPlanValidationResult result = new MailingPlanValidationResult();
			if (plan.getPieces() < MINIMUM_PIECES) {
				result.getWarnings().add(new Message("plan " + mailingPlanId + ": " + plan.getPieces() + " pieces, under the " + MINIMUM_PIECES + " of a mailing"));
			}
			return result;
		}
	}

	@Path("/")
	public static class DeliveryRequests implements DeliveryRequestRemoteService, RegisteredMailRemoteService {
		private RegisteredMailItem item(String workgroup, String drId, String rmItemId) {
			dr(workgroup, drId);
			return found(itemsOf(drId, null).stream().filter(item -> item.getRmItemId().toString().equals(rmItemId)).findFirst().orElse(null),
				"registered item " + rmItemId);
		}

		@Override
		public DeliveryRequest get(String workgroup, String drId) {
			return dr(workgroup, drId);
		}

		@Override
		public void save(String workgroup, String drId, DeliveryRequest deliveryRequest) {
			dr(workgroup, drId);
			drs.put(workgroup + "/" + drId, deliveryRequest);
		}

		@Override
		public Collection<RegisteredMailItem> getItemsForDr(String workgroupId, String drId) {
			dr(workgroupId, drId);
			return itemsOf(drId, null);
		}

		@Override
		public Collection<RegisteredMailItem> getItemsForImportGroup(String workgroupId, String drId, String importGroupId) {
			dr(workgroupId, drId);
			return itemsOf(drId, importGroupId);
		}

		@Override
		public void deleteVoidItem(String workgroupId, String drId, String rmItemId) {
			items.remove(item(workgroupId, drId, rmItemId));
		}

		@Override
		public RegisteredMailItem updateItem(String workgroupId, String drId, String rmItemId, String custId, RegisteredMailItem item) {
			RegisteredMailItem old = item(workgroupId, drId, rmItemId);
			item.setRmItemId(old.getRmItemId());
			item.setDeliveryRequestId(old.getDeliveryRequestId());
			item.setImportGroupId(old.getImportGroupId());
			item.setMailedByCustomer(new CustomerId(custId));
			items.set(items.indexOf(old), item);
			return item;
		}

		@Override
		public RegisteredMailItem createItem(String workgroupId, String drId, String rmItemId, String mailedByCustomerId, RegisteredMailItem item) {
			dr(workgroupId, drId);
			item.setRmItemId(new RegisteredMailItemId(nextId()));
			item.setDeliveryRequestId(new DeliveryRequestId(drId));
			item.setMailedByCustomer(new CustomerId(mailedByCustomerId));
			items.add(item);
			return item;
		}

		/**
		 * One delivery spec a product, counting the request's items of it.
		 */
		@Override
		public DeliveryRequest regenerateDSforDr(String customerId, String workgroupId, String drId) {
			DeliveryRequest dr = dr(workgroupId, drId);
			Map<ProductId, Integer> counts = new LinkedHashMap<>();
			itemsOf(drId, null).forEach(item -> counts.merge(item.getProduct(), 1, Integer::sum));
			List<DeliverySpecification> specs = new ArrayList<>();
			counts.forEach((product, count) -> specs.add(new DeliverySpecification(product, null, count)));
			dr.setDeliverySpecList(specs);
			return dr;
		}
	}

	@Path("/{workgroup}/deliveryrequest/{drid}/machineable/import/{importoperation}/{imgroupid}")
	public static class MachineableImports implements MachineableImporterRemoteService {
		/**
		 * Reads the gzipped file at filePath against the templates. When no line is bad, a Registered
		 * file's lines become the import group's items, any other file's lines the request's delivery
		 * specs. The workgroup segment holds the mobo customer, who pays for the request.
		 */
		@Override
		@POST
		@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
		@Produces(XML)
		public List<Message> upload(@PathParam("workgroup") String moboId, @PathParam("drid") String drId, @PathParam("importoperation") String importOperation,
			@PathParam("imgroupid") String imgroupid, @FormParam("fileName") String fileName, @FormParam("filePath") String filePath) {
			DeliveryRequest dr = found(drs.values().stream().filter(d -> d.getId().toString().equals(drId)
				&& d.getSettlementDetails().getPaidByCustomer().toString().equals(moboId)).findFirst().orElse(null), "delivery request " + drId);
			List<Message> messages = new ArrayList<>();
			List<String> lines;
			try (BufferedReader in = new BufferedReader(new InputStreamReader(new GZIPInputStream(new FileInputStream(filePath)), StandardCharsets.UTF_8))) {
				lines = in.lines().collect(Collectors.toList());
			} catch (IOException e) {
				messages.add(new Message("cannot read " + filePath + ": " + e.getMessage()));
				return messages;
			}
			ImportEntityType entityType = null;
			for (ImportEntityType type : ImportEntityType.values()) {
				if (!lines.isEmpty() && lines.get(0).trim().equals(ImportTemplate.getHeader(type))) {
					entityType = type;
				}
			}
			if (entityType == null) {
				messages.add(new Message("line 1: not the header of an import template"));
				return messages;
			}
			List<String> columns = Arrays.asList(lines.get(0).trim().split(","));
			List<DeliverySpecification> specs = new ArrayList<>();
			List<RegisteredMailItem> newItems = new ArrayList<>();
			for (int i = 1; i < lines.size(); i++) {
				String[] fields = lines.get(i).split(",", -1);
				if (lines.get(i).isBlank()) {
					continue;
				} else if (fields.length != columns.size()) {
					messages.add(new Message("line " + (i + 1) + ": " + columns.size() + " fields expected, " + fields.length + " found"));
				} else if (entityType == ImportEntityType.Registered) {
					RegisteredMailItem item = new RegisteredMailItem(ProductId.getInstance(fields[columns.indexOf("PRODUCT")].trim()), fields[columns.indexOf("ADDRESSEE")].trim());
					item.setDeliveryRequestId(dr.getId());
					item.setImportGroupId(RMItemImportGroupId.getInstance(imgroupid));
					newItems.add(item);
				} else if (pieces(fields[columns.indexOf("PIECES")]) <= 0) {
					messages.add(new Message("line " + (i + 1) + ": PIECES " + fields[columns.indexOf("PIECES")] + " is not a whole number above 0"));
				} else {
					specs.add(new DeliverySpecification(columns.contains("PRODUCT") ? ProductId.getInstance(fields[columns.indexOf("PRODUCT")].trim()) : null,
						fields[columns.indexOf("POSTAL_CODE")].trim(), pieces(fields[columns.indexOf("PIECES")])));
				}
			}
			if (messages.isEmpty()) {
				dr.getDeliverySpecList().addAll(specs);
				newItems.forEach(item -> item.setRmItemId(new RegisteredMailItemId(nextId())));
				items.addAll(newItems);
			}
			return messages;
		}
	}
}

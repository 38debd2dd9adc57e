/*
 * Builds a command-line client for the mail server from a properties file and runs one command per
 * process. The constructor must finish before run is called, since every service and DAO gets its
 * collaborators through setters there. One ClientState, one XML mapper, one error decoder and one
 * thread pool are shared by every HTTP DAO. All remote interfaces are proxies on a single Jersey
 * WebTarget. run picks a branch by the first argument and calls a service or the registered-mail
 * DAO directly. It prints the result to standard output and returns 0 on success and 1 on failure,
 * and main turns that into the process exit code.
 */
package cpdt.client;

import cpdt.client.addressed.mach.importexport.dao.http.HttpMachineableImporterDao;
import cpdt.client.addressed.mach.importexport.dao.http.MachineableImporterRemoteService;
import cpdt.client.addressed.mach.service.MachImportSpec;
import cpdt.client.addressed.mach.service.impl.MachImportServiceImpl;
import cpdt.client.addressed.mailingplan.dao.http.HttpMailingPlanDao;
import cpdt.client.addressed.mailingplan.dao.http.HttpMailingPlanValidationDao;
import cpdt.client.addressed.mailingplan.dao.http.MailingPlanRemoteService;
import cpdt.client.addressed.mailingplan.dao.http.MailingPlanValidationRemoteService;
import cpdt.client.addressed.mailingplan.service.impl.MailingPlanServiceImpl;
import cpdt.client.addressed.product.service.impl.ProductSelectorServiceImpl;
import cpdt.client.addressed.product.service.impl.RegisteredLmProductSelectorServiceImpl;
import cpdt.client.addressed.tracking.dao.http.HttpRegisteredMailDao;
import cpdt.client.addressed.tracking.dao.http.RegisteredMailRemoteService;
import cpdt.client.addressed.tracking.service.impl.RegisteredMailItemServiceImpl;
import cpdt.client.dr.dao.http.DeliveryRequestRemoteService;
import cpdt.client.dr.service.impl.DeliveryRequestServiceImpl;
import cpdt.client.exception.ClientCommonException;
import cpdt.client.mailing.drimport.ImportMailingTaskResult;
import cpdt.client.product.service.impl.ProductDataServiceImpl;
import cpdt.client.remote.HttpDao;
import cpdt.client.remote.JavaXMLMapper;
import cpdt.client.remote.XmlErrorDecoder;
import cpdt.client.state.ClientState;
import cpdt.client.task.Task;
import cpdt.client.task.TaskResult;
import cpdt.domain.addressed.MachineableImportOperation;
import cpdt.domain.addressed.lettermail.RMItemImportGroupId;
import cpdt.domain.addressed.lettermail.RegisteredMailItem;
import cpdt.domain.addressed.lettermail.RegisteredMailItemId;
import cpdt.domain.common.ContractId;
import cpdt.domain.common.CustomerId;
import cpdt.domain.common.DeliveryRequestId;
import cpdt.domain.common.JobId;
import cpdt.domain.common.MailingInductionTypeCode;
import cpdt.domain.common.Message;
import cpdt.domain.common.ProductCategory;
import cpdt.domain.common.ProductId;
import cpdt.domain.common.WorkgroupId;
import cpdt.domain.idgenerator.IDGenerator;
import cpdt.domain.mailing.plan.MailingPlanId;
import cpdt.domain.product.ProductScope;
import cpdt.rule.util.ApplicationMessages;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;

import org.glassfish.jersey.client.ClientProperties;
import org.glassfish.jersey.client.proxy.WebResourceFactory;

/**
 * The start: fills the client state from the settings in place of a sign-in, wires the services
 * with their setters and runs one command, printing what comes back.
 */
public class Main {
	/**
	 * Printed for no command, an unknown command, or any command missing a positional argument;
	 * "-" stands for a skipped optional argument only in plans, products and registered-products.
	 */
	private static final String USAGE = String.join("\n", "commands:", "  validate FILE", "  import FILE DRID IMPORT|FORMAT_12_PRINT",
		"  plan-upload FILE...", "  plans [CATEGORY [TEXT]]   (- for none)", "  plan-dr JOB PLANID...", "  plan-import DRID PLANID...", "  plan-delete PLANID",
		"  plan-warnings PLANID...", "  plan-pct DRID MAILINGID COUNT", "  products CATEGORY [INDUCTION [CONTRACT [SCOPE]]]",
		"  registered-products CATEGORY [INDUCTION [CONTRACT [SCOPE]]]", "  rm-list DRID [GROUP]", "  rm-create DRID PRODUCT ADDRESSEE",
		"  rm-update DRID ITEMID PRODUCT ADDRESSEE", "  rm-delete DRID ITEMID", "  rm-ds DRID");

	/**
	 * One instance shared by the delivery request service, the machineable import service and
	 * every DAO passed through httpDao, so the workgroup and customers set in the constructor
	 * apply to every remote call.
	 */
	private final ClientState clientState = new ClientState();
	private final JavaXMLMapper javaXMLMapper = new JavaXMLMapper();
	private final XmlErrorDecoder xmlErrorDecoder = new XmlErrorDecoder(javaXMLMapper);
	/**
	 * A single pool handed to each DAO that httpDao prepares; main ends with System.exit, so live
	 * pool threads do not keep the process running.
	 */
	private final ExecutorService asyncTaskMailRemoteService = Executors.newCachedThreadPool();
	private final ProductSelectorServiceImpl productSelectorService = new ProductSelectorServiceImpl();
	/**
	 * Typed as the base class so the wiring loop and the products/registered-products branch of
	 * run can treat both selector services the same way.
	 */
	private final ProductSelectorServiceImpl registeredProductSelectorService = new RegisteredLmProductSelectorServiceImpl();
	private final DeliveryRequestServiceImpl deliveryRequestService = new DeliveryRequestServiceImpl();
	private final MailingPlanServiceImpl mailingPlanService = new MailingPlanServiceImpl();
	private final MachImportServiceImpl machImportService = new MachImportServiceImpl();
	private final HttpRegisteredMailDao registeredMailDao = new HttpRegisteredMailDao();

	/**
	 * Reads the keys workgroup, mobo.customer, active.customer, locale, server.url and
	 * label.printer.file; a missing key reaches the constructors below as null. The IOException
	 * comes from reading the product data resource.
	 */
	public Main(Properties settings) throws IOException {
		clientState.setWorkgroup(new WorkgroupId(settings.getProperty("workgroup")));
		clientState.setMoboCustomer(new CustomerId(settings.getProperty("mobo.customer")));
		clientState.setActiveCustomer(new CustomerId(settings.getProperty("active.customer")));
		// Locale.forLanguageTag throws NullPointerException on null, so a settings file without
		// locale fails here.
		clientState.setLocale(Locale.forLanguageTag(settings.getProperty("locale")));

		// One instance serves all four product roles of both selector services, so the product
		// data resource is read only once.
		ProductDataServiceImpl productData = new ProductDataServiceImpl();
		for (ProductSelectorServiceImpl selectorService : List.of(productSelectorService, registeredProductSelectorService)) {
			selectorService.setProductService(productData);
			selectorService.setSizeClassService(productData);
			selectorService.setPrepTypeService(productData);
			selectorService.setDescriptionSource(productData);
		}

		// regenerateDSforDr is a PUT without a body.
		WebTarget server = ClientBuilder.newClient().property(ClientProperties.SUPPRESS_HTTP_COMPLIANCE_VALIDATION, true).register(javaXMLMapper)
			.register(xmlErrorDecoder).target(settings.getProperty("server.url"));
		deliveryRequestService.setClientState(clientState);
		// WebResourceFactory builds a proxy from the JAX-RS annotations of the interface; each
		// method call becomes an HTTP request under server.url.
		deliveryRequestService.setDeliveryRequestRemoteService(WebResourceFactory.newResource(DeliveryRequestRemoteService.class, server));

		// httpDao fills the shared collaborators first; the remote service proxy is set on the
		// returned DAO afterwards.
		HttpMailingPlanDao mailingPlanDao = httpDao(new HttpMailingPlanDao());
		mailingPlanDao.setMailingPlanRemoteService(WebResourceFactory.newResource(MailingPlanRemoteService.class, server));
		HttpMailingPlanValidationDao mailingPlanValidationDao = httpDao(new HttpMailingPlanValidationDao());
		mailingPlanValidationDao.setMailingPlanValidationRemoteService(WebResourceFactory.newResource(MailingPlanValidationRemoteService.class, server));
		mailingPlanService.setMailingPlanDao(mailingPlanDao);
		mailingPlanService.setMailingPlanValidationDao(mailingPlanValidationDao);
		mailingPlanService.setDeliveryRequestService(deliveryRequestService);

		// Kept as a field because the rm-* commands call this DAO directly instead of going
		// through RegisteredMailItemService.
		httpDao(registeredMailDao).setRegisteredMailRemoteService(WebResourceFactory.newResource(RegisteredMailRemoteService.class, server));
		RegisteredMailItemServiceImpl registeredMailItemService = new RegisteredMailItemServiceImpl();
		registeredMailItemService.setRegisteredMailItemDao(registeredMailDao);
		// Labels printed during an import are appended to this file.
		registeredMailItemService.setLabelPrinterFile(new File(settings.getProperty("label.printer.file")));

		HttpMachineableImporterDao machineableImporterDao = httpDao(new HttpMachineableImporterDao());
		machineableImporterDao.setMachineableImporterRemoteService(WebResourceFactory.newResource(MachineableImporterRemoteService.class, server));
		// The registered mail item service is reachable only through the import service, which is
		// how label printing happens during imports.
		machImportService.setClientState(clientState);
		machImportService.setDeliveryRequestService(deliveryRequestService);
		machImportService.setMachineableImporterDao(machineableImporterDao);
		machImportService.setRegisteredMailItemService(registeredMailItemService);
		machImportService.setIdGenerator(new IDGenerator());
	}

	/**
	 * Sets the four shared collaborators on a DAO and returns the same object under its own
	 * subtype, so a setter of the subclass can be chained on the result.
	 */
	private <T extends HttpDao<?>> T httpDao(T dao) {
		dao.setClientState(clientState);
		dao.setJavaXMLMapper(javaXMLMapper);
		dao.setXmlErrorDecoder(xmlErrorDecoder);
		dao.setAsyncTaskMailRemoteService(asyncTaskMailRemoteService);
		return dao;
	}

	/**
	 * Settings from client.properties in the working directory, or the file that the system
	 * property client.properties names.
	 */
	public static void main(String[] args) throws IOException {
		Properties settings = new Properties();
		// The settings path defaults to client.properties; a missing file throws
		// FileNotFoundException out of main before any usage text is printed.
		try (Reader in = new FileReader(System.getProperty("client.properties", "client.properties"))) {
			settings.load(in);
		}
		System.exit(new Main(settings).run(args));
	}

	/**
	 * @return the exit code: 1 when the command failed, with one line that tells why
	 */
	public int run(String... args) {
		// Commands index args directly, so a missing argument raises
		// ArrayIndexOutOfBoundsException and shows the usage, e.g. "rm-delete 7" without ITEMID
		// fails at args[2] and exits with 1.
		try {
			// No arguments maps to the empty string, which falls to default and prints the usage
			// with exit code 0; an unknown command prints the same text but returns 1.
			switch (args.length == 0 ? "" : args[0]) {
			case "validate":
				MachImportSpec spec = machImportService.validateFile(new File(args[1]));
				System.out.println(spec.isValid() ? "valid " + spec.getEntityType() + ", task " + spec.getMachImportTaskId() : "invalid");
				break;
			case "import":
				// The file is validated again here because import builds its own spec; a name
				// other than IMPORT or FORMAT_12_PRINT makes valueOf throw
				// IllegalArgumentException, reported on the error line.
				spec = machImportService.validateFile(new File(args[1]));
				spec.setDeliveryRequest(deliveryRequestService.getWhenReady(new DeliveryRequestId(args[2])));
				spec.setMachineableImportOperation(MachineableImportOperation.valueOf(args[3]));
				// importFile checks the DR's category and the file before the template is.
				Task<ImportMailingTaskResult> importTask = machImportService.importFile(spec);
				// A spec that importFile found invalid stops here with M7083, before the task
				// runs.
				if (!spec.isValid()) {
					throw new ClientCommonException(ApplicationMessages.M7083);
				}
				// The task runs synchronously on this thread; nothing is submitted to the pool
				// here.
				ImportMailingTaskResult importResult = importTask.call();
				printResult(importResult);
				if (importResult.getErrorFilePath() != null) {
					System.out.println("error file " + importResult.getErrorFilePath());
				}
				break;
			// Empty files are reported and skipped, but an unreadable one throws and ends the
			// command before any upload; if no file is eligible, an empty list is uploaded and the
			// result is SUCCESSFUL.
			case "plan-upload":
				List<File> files = new ArrayList<>();
				for (String name : Arrays.copyOfRange(args, 1, args.length)) {
					if (mailingPlanService.checkFileEligibility(new File(name))) {
						files.add(new File(name));
					} else {
						System.out.println("not eligible: " + name);
					}
				}
				printResult(mailingPlanService.uploadFile(files).call());
				break;
			case "plans":
				// option yields null for an absent or "-" argument, so "plans - abc" searches for
				// abc with no category and "plans" alone lists every unassigned plan.
				mailingPlanService.getUnassignedMailingPlans(option(args, 1) == null ? null : new ProductCategory(args[1]), option(args, 2))
					.forEach(System.out::println);
				break;
			case "plan-dr":
				// JOB comes first and plan ids follow; with no ids the service fails on its first
				// element and the error line is printed rather than the usage.
				System.out.println(mailingPlanService.createDrFromMailingPlan(planIds(args, 2), new JobId(args[1])));
				break;
			case "plan-import":
				printResult(mailingPlanService.importMailingPlan(deliveryRequestService.getWhenReady(new DeliveryRequestId(args[1])), planIds(args, 2)).call());
				break;
			case "plan-delete":
				mailingPlanService.deleteMailingPlan(new MailingPlanId(args[1]));
				System.out.println("deleted plan " + args[1]);
				break;
			case "plan-warnings":
				// Warnings of all the given plans arrive merged in one list, counted first and
				// then printed one text per line.
				List<Message> warnings = mailingPlanService.checkMailingPlansForWarnings(planIds(args, 1)).getWarnings();
				System.out.println(warnings.size() + " warnings");
				warnings.forEach(warning -> System.out.println(warning.getText()));
				break;
			case "plan-pct":
				// A COUNT that is not an integer makes parseInt throw NumberFormatException,
				// reported as an error line.
				mailingPlanService.createPctMailingPlanForDr(deliveryRequestService.getWhenReady(new DeliveryRequestId(args[1])), args[2], Integer.parseInt(args[3]));
				System.out.println("created PCT plan " + args[2] + " for DR " + args[1]);
				break;
			case "products":
			// Both commands share one body and differ only in the selector service; "-" skips a
			// middle option, e.g. "products X - C1" passes contract C1 with no induction type.
			case "registered-products":
				(args[0].equals("products") ? productSelectorService : registeredProductSelectorService).getProductSelectors(new ProductCategory(args[1]),
					option(args, 2) == null ? null : new MailingInductionTypeCode(args[2]), option(args, 3) == null ? null : new ContractId(args[3]),
					option(args, 4) == null ? null : ProductScope.valueOf(args[4])).forEach(System.out::println);
				break;
			case "rm-list":
				DeliveryRequestId drId = new DeliveryRequestId(args[1]);
				(args.length > 2 ? registeredMailDao.getItemsForImportGroup(drId, RMItemImportGroupId.getInstance(args[2])) : registeredMailDao.getItemsForDr(drId))
					.forEach(System.out::println);
				break;
			case "rm-create":
				System.out.println(registeredMailDao.createItem(new DeliveryRequestId(args[1]), new RegisteredMailItem(ProductId.getInstance(args[2]), args[3])));
				break;
			case "rm-update":
				// The item is built like a new one and then given the id from ITEMID, which is
				// what the update addresses.
				RegisteredMailItem item = new RegisteredMailItem(ProductId.getInstance(args[3]), args[4]);
				item.setRmItemId(new RegisteredMailItemId(args[2]));
				System.out.println(registeredMailDao.updateItem(new DeliveryRequestId(args[1]), item));
				break;
			case "rm-delete":
				registeredMailDao.deleteVoidItem(new DeliveryRequestId(args[1]), new RegisteredMailItemId(args[2]));
				System.out.println("deleted item " + args[2]);
				break;
			case "rm-ds":
				System.out.println(registeredMailDao.regenerateDSforDr(new DeliveryRequestId(args[1])));
				break;
			default:
				System.out.println(USAGE);
				return args.length == 0 ? 0 : 1;
			}
			// Reached only after a command's break; the default branch returns on its own.
			return 0;
		} catch (ArrayIndexOutOfBoundsException e) {
			System.out.println(USAGE);
		} catch (ClientCommonException | RuntimeException e) {
			System.out.println("error: " + e.getMessage());
		}
		return 1;
	}

	private static String option(String[] args, int index) {
		// Returns null both when the argument is absent and when it is "-", so callers cannot tell
		// the two apart.
		return args.length > index && !args[index].equals("-") ? args[index] : null;
	}

	/**
	 * Collects every argument from index from to the end; when from equals args.length the list is
	 * empty.
	 */
	private static List<MailingPlanId> planIds(String[] args, int from) {
		List<MailingPlanId> ids = new ArrayList<>();
		for (String id : Arrays.copyOfRange(args, from, args.length)) {
			ids.add(new MailingPlanId(id));
		}
		return ids;
	}

	private static void printResult(TaskResult result) {
		System.out.println(result.getStatus());
		result.getMessages().forEach(message -> System.out.println(message.getText()));
		// Only import results carry a delivery request, so it is printed only for them.
		if (result instanceof ImportMailingTaskResult) {
			System.out.println(((ImportMailingTaskResult) result).getDeliveryRequest());
		}
	}
}

package cpdt.client.remote.service;

/**
 * The mail server's remote services, whose proxies the start makes.
 */
public interface BaseMailRemoteService {
}

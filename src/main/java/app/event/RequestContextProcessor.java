/*
 * Attaches the current servlet request, and a user record built from it, to an event that is being
 * built. process gets the request from the servlet request listener, adds it as an HTTP interface,
 * and then calls addRequestContext to add the user.
 */
package app.event;

import events.EventDataBuilder;

import interfaces.HttpRequestInfo;
import interfaces.UserInfo;

import io.sentry.servlet.SentryServletRequestListener;

import javax.servlet.http.HttpServletRequest;

import resolvers.AddressResolver;

/**
 * Adds the current servlet request and its user to the event.
 */
public class RequestContextProcessor implements EventProcessor {

    /**
     * The same resolver serves the HTTP interface and the user's remote address.
     */
    public final AddressResolver breadcrumbs = new AddressResolver(5);

    public RequestContextProcessor() {
    }

    @Override
    public void process(EventDataBuilder eventData) {
        HttpServletRequest request = SentryServletRequestListener.getServletRequest();
        // With no current request there is nothing to add, so the event is left unchanged.
        if (request == null) {
            return;
        }

        eventData.withInterface(new HttpRequestInfo(request, breadcrumbs, null), false);
        addRequestContext(eventData, request);
    }

    public final void addRequestContext(EventDataBuilder event, HttpServletRequest httpRequest) {
        String name = null;
        // Without a principal the user name stays null, but the remote address is still resolved.
        if (httpRequest.getUserPrincipal() != null) {
            name = httpRequest.getUserPrincipal().getName();
        }

        UserInfo user = new UserInfo(null, name, breadcrumbs.resolveRemoteAddress(httpRequest), null);
        event.withInterface(user, false);
    }
}

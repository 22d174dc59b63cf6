/*
 * Registers which security check applies to each method of the four security interceptors. One
 * SecurityCheckRecorder creates two checks of each kind (roles-allowed, permit-all, authenticated,
 * deny-all) and stores each in the startup context under its own key. It then opens a builder,
 * also kept in the context. Each of the eight addMethod calls reads that builder and one check
 * back by key, and binds the check to a class, a method name and a parameter-type list. create is
 * called last, after every binding is in place.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.spi.runtime.SecurityCheck;

public class SecurityProcessor$gatherSecurityChecks_364299317 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("SecurityProcessor.gatherSecurityChecks");
		// The array has eleven slots because deploy_0 fills indices 0 through 10 with the recorder
		// and the parameter-type arrays it passes on.
		deploy_0(context, new Object[11]);
	}

	public void deploy_0(StartupContext context, Object[] mem) {
		// Each roles-allowed check receives its own one-element array rather than a shared one.
		mem[1] = new String[] { "" };
		mem[0] = new SecurityCheckRecorder();
		context.putValue("proxykey84",
				((SecurityCheckRecorder) mem[0]).rolesAllowed((String[]) mem[1]));
		mem[2] = new String[] { "" };
		context.putValue("proxykey85",
				((SecurityCheckRecorder) mem[0]).rolesAllowed((String[]) mem[2]));
		context.putValue("proxykey86", ((SecurityCheckRecorder) mem[0]).permitAll());
		context.putValue("proxykey87", ((SecurityCheckRecorder) mem[0]).permitAll());
		context.putValue("proxykey88", ((SecurityCheckRecorder) mem[0]).authenticated());
		context.putValue("proxykey89", ((SecurityCheckRecorder) mem[0]).authenticated());
		context.putValue("proxykey90", ((SecurityCheckRecorder) mem[0]).denyAll());
		context.putValue("proxykey91", ((SecurityCheckRecorder) mem[0]).denyAll());
		// The builder must be stored before the addMethod calls below, because each of them
		// fetches it from the context by this key instead of holding a local reference.
		context.putValue("proxykey93", ((SecurityCheckRecorder) mem[0]).newBuilder());
		// An empty parameter-type array selects the no-argument constructor, named <init>. The
		// intercept bindings pass a one-element array naming InvocationContext instead, so each
		// binding is identified by method name plus parameter types.
		mem[3] = new String[] {};
		((SecurityCheckRecorder) mem[0]).addMethod(
				(RuntimeValue) context.getValue("proxykey93"),
				"io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "<init>",
				(String[]) mem[3], (SecurityCheck) context.getValue("proxykey86"));
		mem[4] = new String[] { "javax.interceptor.InvocationContext" };
		((SecurityCheckRecorder) mem[0]).addMethod(
				(RuntimeValue) context.getValue("proxykey93"),
				"io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "intercept",
				(String[]) mem[4], (SecurityCheck) context.getValue("proxykey87"));
		mem[5] = new String[] { "javax.interceptor.InvocationContext" };
		((SecurityCheckRecorder) mem[0]).addMethod(
				(RuntimeValue) context.getValue("proxykey93"),
				"io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "intercept",
				(String[]) mem[5], (SecurityCheck) context.getValue("proxykey89"));
		mem[6] = new String[] {};
		((SecurityCheckRecorder) mem[0]).addMethod(
				(RuntimeValue) context.getValue("proxykey93"),
				"io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "<init>",
				(String[]) mem[6], (SecurityCheck) context.getValue("proxykey88"));
		mem[7] = new String[] {};
		((SecurityCheckRecorder) mem[0]).addMethod(
				(RuntimeValue) context.getValue("proxykey93"),
				"io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "<init>",
				(String[]) mem[7], (SecurityCheck) context.getValue("proxykey90"));
		mem[8] = new String[] { "javax.interceptor.InvocationContext" };
		((SecurityCheckRecorder) mem[0]).addMethod(
				(RuntimeValue) context.getValue("proxykey93"),
				"io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "intercept",
				(String[]) mem[8], (SecurityCheck) context.getValue("proxykey91"));
		mem[9] = new String[] {};
		((SecurityCheckRecorder) mem[0]).addMethod(
				(RuntimeValue) context.getValue("proxykey93"),
				"io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "<init>",
				(String[]) mem[9], (SecurityCheck) context.getValue("proxykey84"));
		// This is the last binding: create follows and is given the same builder key, so any new
		// binding belongs before that call.
		mem[10] = new String[] { "javax.interceptor.InvocationContext" };
		((SecurityCheckRecorder) mem[0]).addMethod(
				(RuntimeValue) context.getValue("proxykey93"),
				"io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "intercept",
				(String[]) mem[10], (SecurityCheck) context.getValue("proxykey85"));
		((SecurityCheckRecorder) mem[0]).create(
				(RuntimeValue) context.getValue("proxykey93"));
	}
}

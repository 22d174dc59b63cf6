/*
 * Initializes runtime logging with one initializeLogging call. The call receives the log runtime
 * config, the log build-time config, the console runtime config, three new empty lists, a
 * RuntimeValue read from proxykey28 and the NORMAL launch mode. Nothing is stored back in the
 * context, and an earlier task must already have put the proxykey28 value there.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.console.ConsoleRuntimeConfig;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.logging.LoggingSetupRecorder;

import java.util.ArrayList;
import java.util.List;

public class LoggingResourceProcessor$setupLoggingRuntimeInit_133753238 implements StartupTask {

    public LoggingResourceProcessor$setupLoggingRuntimeInit_133753238() {}

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("LoggingResourceProcessor.setupLoggingRuntimeInit");
        this.deploy_0(startupContext, new Object[10]);
    }

    public void deploy_0(StartupContext startupContext, Object[] results) {
        //slots hold the recorded config objects and the empty argument lists
        results[1] = Config.LogConfig;
        results[2] = Config.LogBuildTimeConfig;
        results[3] = Config.ConsoleRuntimeConfig;
        // Each list is a distinct ArrayList; slots 5, 7 and 9 refer to the same objects as slots
        // 4, 6 and 8.
        results[4] = new ArrayList<>();
        results[5] = (List) results[4];
        results[6] = new ArrayList<>();
        results[7] = (List) results[6];
        results[8] = new ArrayList<>();
        results[9] = (List) results[8];
        results[0] = new LoggingSetupRecorder();
        LoggingSetupRecorder loggingsetuprecorder = (LoggingSetupRecorder) results[0];
        RuntimeValue runtimevalue =
                (RuntimeValue) startupContext.getValue("proxykey28");
        LogConfig logconfig = (LogConfig) results[1];
        LogBuildTimeConfig logbuildtimeconfig = (LogBuildTimeConfig) results[2];
        ConsoleRuntimeConfig consoleruntimeconfig = (ConsoleRuntimeConfig) results[3];
        List list = (List) results[5];
        List list1 = (List) results[7];
        // valueOf throws IllegalArgumentException unless the string exactly matches a LaunchMode
        // constant name, so NORMAL must keep this spelling and case.
        LaunchMode launchmode = LaunchMode.valueOf("NORMAL");
        // The three lists are passed in slot order 5, 7, 9, and the fourth and fifth arguments are
        // the constants false and null.
        loggingsetuprecorder.initializeLogging(logconfig, logbuildtimeconfig, consoleruntimeconfig, false, null, list, list1, (List) results[9],
                runtimevalue, launchmode);
    }
}

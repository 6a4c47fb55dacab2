// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.config;

/**
 * A user exit as stored with a job.
 */
public class CfgUserExitStep extends CfgElement {
    private final CfgUserExitType exit;

    public CfgUserExitStep(String id, CfgUserExitType exit) {
        super(id, exit.getName(), exit.getDescription());
        this.exit = exit;
    }

    public String getCommand() {
        return exit.getCommand();
    }

    public String getFileContent() {
        return exit.getFileContent();
    }

    public String getHostId() {
        return exit.getHostId();
    }

    public String getUsername() {
        return exit.getUsername();
    }

    public String getPassword() {
        return exit.getPassword();
    }

    public boolean isUserIntervention() {
        return exit.isUserIntervention();
    }
}

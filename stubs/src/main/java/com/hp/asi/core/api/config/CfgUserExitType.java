// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.config;

/**
 * A user exit offered as a step of a job: a command run on a host, with or without the user
 * starting it.
 */
public class CfgUserExitType extends CfgJobTypeStep {
    private String command;
    private String fileContent;
    private String hostId;
    private String username;
    private String password;
    private boolean userIntervention;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getFileContent() {
        return fileContent;
    }

    public void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isUserIntervention() {
        return userIntervention;
    }

    public void setUserIntervention(boolean userIntervention) {
        this.userIntervention = userIntervention;
    }
}

// Stand-in for the core: its state, kept in memory. Not the core itself.
package com.hp.asi.core.standin;

import com.hp.asi.core.api.array.enums.ArrayPoolAccess;
import com.hp.asi.core.api.common.NotAuthenticatedException;
import com.hp.asi.core.api.common.Progress;
import com.hp.asi.core.api.config.CfgJob;
import com.hp.asi.core.api.config.CfgJobStep;
import com.hp.asi.core.api.config.CfgUserExitStep;
import com.hp.asi.core.util.Encryptor;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Everything the stand-in core knows: its types, the simulated devices, users and sessions, and
 * the entities, configurations and jobs added. Callers lock on this object while they read or
 * change it, and the job runner waits on it.
 */
final class CoreState {

    /** A stored parameter value: plain values, or the ids of the entities it refers to. */
    record Value(List<Object> values, List<String> entityIds) {
    }

    static final class StoredEntity {
        final String id;
        final Catalogue.EntityType type;
        String name;
        String description;
        Date timestamp;
        /** Keyed by entity type parameter id. */
        final Map<String, Value> params = new HashMap<String, Value>();

        StoredEntity(String id, Catalogue.EntityType type) {
            this.id = id;
            this.type = type;
        }
    }

    static final class StoredConfiguration {
        final String id;
        final Catalogue.ConfigurationType type;
        String name;
        String description;
        Date timestamp;
        /** Keyed by configuration type parameter id. */
        final Map<String, Value> params = new HashMap<String, Value>();

        StoredConfiguration(String id, Catalogue.ConfigurationType type) {
            this.id = id;
            this.type = type;
        }
    }

    /** A job, its steps in order, and what the callers asked of it while it runs. */
    static final class StoredJob {
        final CfgJob job;
        final List<CfgJobStep> steps = new ArrayList<CfgJobStep>();
        String startedStepId;
        boolean cancelRequested;
        boolean stopRequested;

        StoredJob(CfgJob job) {
            this.job = job;
        }

        boolean isRunning() {
            Progress status = job.getStatus();
            return status == Progress.IN_PROGRESS || status == Progress.WAITING || status == Progress.CANCELLING;
        }

        boolean isFinished() {
            Progress status = job.getStatus();
            return status == Progress.COMPLETED || status == Progress.FAILED || status == Progress.CANCELLED
                    || status == Progress.CANCEL_FAILED;
        }
    }

    final Catalogue catalogue = new Catalogue();
    final Devices devices;
    final String adminUser;
    /** User name to password, encrypted. */
    final Map<String, String> users = new LinkedHashMap<String, String>();
    private final Map<String, String> sessions = new HashMap<String, String>();
    final Map<String, StoredEntity> entities = new LinkedHashMap<String, StoredEntity>();
    /** Array identifier to pool id to access; pools not listed are READ_ONLY. */
    final Map<String, Map<String, ArrayPoolAccess>> poolAccess = new HashMap<String, Map<String, ArrayPoolAccess>>();
    final Map<String, StoredConfiguration> configurations = new LinkedHashMap<String, StoredConfiguration>();
    final Map<String, StoredJob> jobs = new LinkedHashMap<String, StoredJob>();
    final Map<String, CfgUserExitStep> userExits = new HashMap<String, CfgUserExitStep>();
    /** How long each automatic step of a job takes. */
    final long stepDelayMillis;
    private long lastTimestamp;
    private long nextId = 1;

    CoreState(Devices devices, String adminUser, String adminPassword, long stepDelayMillis)
            throws GeneralSecurityException {
        this.devices = devices;
        this.adminUser = adminUser;
        this.stepDelayMillis = stepDelayMillis;
        users.put(adminUser, Encryptor.getInstance().encrypt(adminPassword));
    }

    String newId(String prefix) {
        return prefix + nextId++;
    }

    /** A time later than every one given before, so that each change has its own timestamp. */
    Date newTimestamp() {
        lastTimestamp = Math.max(System.currentTimeMillis(), lastTimestamp + 1);
        return new Date(lastTimestamp);
    }

    String login(String user, String encryptedPassword) {
        String stored = users.get(user);
        if (stored == null || !samePassword(stored, encryptedPassword)) {
            return null;
        }
        String key = UUID.randomUUID().toString();
        sessions.put(key, user);
        return key;
    }

    void logout(String sessionId) throws NotAuthenticatedException {
        user(sessionId);
        sessions.remove(sessionId);
    }

    /** The user of the session, or NotAuthenticatedException for a key no login gave. */
    String user(String sessionId) throws NotAuthenticatedException {
        String user = sessionId == null ? null : sessions.get(sessionId);
        if (user == null) {
            throw new NotAuthenticatedException("Not logged in: unknown session key");
        }
        return user;
    }

    /** Whether two encrypted passwords hold the same text. */
    static boolean samePassword(String encrypted, String otherEncrypted) {
        try {
            return otherEncrypted != null && Objects.equals(decrypt(encrypted), decrypt(otherEncrypted));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    /** Whether an encrypted password holds the given plain one. */
    static boolean isPassword(String encrypted, String plain) {
        try {
            return encrypted != null && plain.equals(decrypt(encrypted));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    private static String decrypt(String encrypted) throws GeneralSecurityException {
        return Encryptor.getInstance().decrypt(encrypted);
    }

    List<StoredEntity> entitiesOf(String typeName) {
        List<StoredEntity> result = new ArrayList<StoredEntity>();
        for (StoredEntity entity : entities.values()) {
            if (entity.type.type().getName().equals(typeName)) {
                result.add(entity);
            }
        }
        return result;
    }

    /** The first value of the named parameter, or null. */
    static Object first(StoredEntity entity, String paramName) {
        Value value = entity.params.get(entity.type.param(paramName).parameter().getId());
        if (value == null) {
            return null;
        }
        List<?> items = value.entityIds().isEmpty() ? value.values() : value.entityIds();
        return items.isEmpty() ? null : items.get(0);
    }

    /** The name of the entity or configuration that refers to the given entity, or null. */
    String referrer(String entityId) {
        for (StoredEntity entity : entities.values()) {
            if (refersTo(entity.params, entityId)) {
                return entity.name;
            }
        }
        for (StoredConfiguration configuration : configurations.values()) {
            if (refersTo(configuration.params, entityId)) {
                return configuration.name;
            }
        }
        return null;
    }

    private static boolean refersTo(Map<String, Value> params, String entityId) {
        for (Value value : params.values()) {
            if (value.entityIds().contains(entityId)) {
                return true;
            }
        }
        return false;
    }

    /** The job that is running, waiting or being cancelled, or null. */
    StoredJob runningJob() {
        for (StoredJob job : jobs.values()) {
            if (job.isRunning()) {
                return job;
            }
        }
        return null;
    }
}

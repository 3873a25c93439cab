/*
 * These tests drive the plugin through Server against a live MySQL database and check both the
 * chat lines it prints and the activation flag stored in the members table. start builds a Server
 * that prints into the shared out buffer, names the operators who hold every permission, and loads
 * and enables the plugin. run then dispatches one "<sender> <command>" line and returns only that
 * command's output. member and activated write and read rows directly over JDBC, around the
 * plugin. The @AfterEach method disables the server, so every test must call start first.
 */
package de.tordetec.smfactivator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads the plugin through the stand-in server, against the forum database of stubs/forum-db.sh. */
class MainTest {
    /**
     * The console's status lines put a space after this prefix and player replies do not, as the
     * expected strings below show.
     */
    static final String PREFIX = "§a[§3Forum§a]";

    /**
     * JUnit gives each test a fresh directory, so the first start finds no config.yml and writes
     * the defaults.
     */
    @TempDir
    Path dir;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;

    void start(String... operators) throws Exception {
        // The load output is kept here and compared whole, so nothing may be printed before it.
        out.reset();
        // Autoflush pushes each println into the buffer at once, so it can be read right after a
        // call returns.
        server = new Server(dir.toFile(), new PrintStream(out, true, StandardCharsets.UTF_8), List.of(operators));
        server.load();
    }

    @AfterEach
    void stop() {
        server.disable();
    }

    String run(String line) {
        // The reset keeps load messages and earlier commands out of the returned text.
        out.reset();
        server.dispatch(line);
        return out.toString(StandardCharsets.UTF_8);
    }

    static Connection db() throws Exception {
        return DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/SMF", "root", "password");
    }

    static void member(String name, int activated) throws Exception {
        try (Connection c = db(); PreparedStatement st = c.prepareStatement(
                "REPLACE INTO smf_members (member_name, is_activated) VALUES (?, ?)")) {
            st.setString(1, name);
            st.setInt(2, activated);
            st.executeUpdate();
        }
    }

    /**
     * The row must already exist, so the test calls member for that name first.
     */
    static int activated(String name) throws Exception {
        try (Connection c = db(); PreparedStatement st = c.prepareStatement(
                "SELECT is_activated FROM smf_members WHERE member_name = ?")) {
            st.setString(1, name);
            ResultSet rs = st.executeQuery();
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    void firstStartWritesDefaultsAndVerifyActivatesOnlyTheSender() throws Exception {
        member("VerifySteve", 0);
        member("VerifyAlex", 0);
        start("VerifySteve");
        assertEquals("[console] " + PREFIX + " §aSuccessfully §aactivated\n", out.toString(StandardCharsets.UTF_8));
        String config = Files.readString(dir.resolve("plugins/SMFActivator/config.yml"));
        assertTrue(config.contains("table: smf_members") && config.contains("version: '1'"), config);
        // VerifySteve is an operator, so the permission check passes.
        assertEquals("[VerifySteve] " + PREFIX + "Your account was activated successfully!\n", run("VerifySteve verify"));
        assertEquals(1, activated("VerifySteve"));
        // The update is limited to the sender's name, so the other unactivated row keeps 0.
        assertEquals(0, activated("VerifyAlex"));
    }

    @Test
    void lockDeactivates() throws Exception {
        member("LockSteve", 1);
        start("LockSteve");
        assertEquals("[LockSteve] " + PREFIX + "Your account was locked successfully!\n", run("LockSteve lock"));
        assertEquals(0, activated("LockSteve"));
    }

    @Test
    void refusalsLeaveRowsUnchanged() throws Exception {
        member("RefusedAlex", 0);
        member("RefusedBob", 1);
        // With no operators, every player name lacks permission.
        start();
        for (String command : new String[] {"verify", "lock"}) {
            // The console is not a Player, so both commands are refused before any query.
            assertEquals("[console] " + PREFIX + "§cYou must be an Player to perform this command!\n", run("console " + command));
        }
        assertEquals("[RefusedAlex] " + PREFIX + "§cYou don't have the Permission to do that!\n", run("RefusedAlex verify"));
        assertEquals("[RefusedBob] " + PREFIX + "§cYou don't have the Permission to do that!\n", run("RefusedBob lock"));
        assertEquals(0, activated("RefusedAlex"));
        assertEquals(1, activated("RefusedBob"));
    }

    @Test
    void sqlFailureAnswersError() throws Exception {
        start("Steve");
        // The change is made only in memory, so the next query targets a missing table and the
        // plugin replies with an error rather than throwing.
        Main.getInstance().getConfig().set("mysql.table", "no_such_table");
        assertEquals("[Steve] " + PREFIX + "§cThere was an error!\n", run("Steve verify"));
        assertEquals("[Steve] " + PREFIX + "§cThere was an error!\n", run("Steve lock"));
    }

    @Test
    void failedConnectAnswersError() throws Exception {
        start();
        server.disable();
        Path config = dir.resolve("plugins/SMFActivator/config.yml");
        // The wrong password goes into the file before the second start, so the plugin reads it
        // when it connects again.
        Files.writeString(config, Files.readString(config).replace("password: password", "password: wrong"));
        Field connection = MySQL.class.getDeclaredField("connection");
        connection.setAccessible(true);
        // A static field outlives the plugin instance across starts in one JVM, so it is cleared
        // here.
        connection.set(null, null); // as on the first start of a server whose database is unreachable
        start("Steve");
        assertEquals("[Steve] " + PREFIX + "§cThere was an error!\n", run("Steve verify"));
        assertEquals("[Steve] " + PREFIX + "§cThere was an error!\n", run("Steve lock"));
        out.reset();
        server.disable();
        // The disable message still appears, although no connection was ever opened.
        assertEquals("[console] " + PREFIX + " §cSuccessfully §cdisabled\n", out.toString(StandardCharsets.UTF_8));
    }

    @Test
    void laterStartKeepsEditedConfig() throws Exception {
        member("EditedSteve", 0);
        start();
        Main.getInstance().getConfig().set("messages.successfully", "Welcome to the forum!");
        // The edit is saved to disk, and the second start must keep it rather than overwrite it
        // with defaults.
        Main.getInstance().saveConfig();
        server.disable();
        start("EditedSteve");
        assertEquals("[EditedSteve] " + PREFIX + "Welcome to the forum!\n", run("EditedSteve verify"));
    }

    @Test
    void updateRunsTheStatement() throws Exception {
        member("UpdateSteve", 0);
        start();
        // These static fields are filled while the plugin starts, so start must come first.
        new MySQL(Main.ip, Main.port, Main.username, Main.password, Main.db)
                .update("UPDATE SMF.smf_members SET is_activated = 1 WHERE member_name = 'UpdateSteve'");
        assertEquals(1, activated("UpdateSteve"));
    }

    @Test
    void disableClosesTheConnection() throws Exception {
        start("Steve");
        out.reset();
        server.disable();
        assertEquals("[console] " + PREFIX + " §cSuccessfully §cdisabled\n", out.toString(StandardCharsets.UTF_8));
        // The server keeps its command map after disable, so the executor still runs and reports
        // the closed connection as an error.
        assertEquals("[Steve] " + PREFIX + "§cThere was an error!\n", run("Steve verify"));
    }
}

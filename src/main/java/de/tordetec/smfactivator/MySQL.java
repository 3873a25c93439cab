/*
 * Holds one JDBC connection to MySQL in a static field, which the constructor opens and disable
 * closes. Activate and Lock set is_activated to 1 or 0 for the row whose member_name equals the
 * player's name. They then tell the player the result through Verify or Lock. Both depend on the
 * constructor having run first, which Main.onEnable ensures.
 */
package de.tordetec.smfactivator;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;

import org.bukkit.entity.Player;

public class MySQL {
    private static Connection connection;

    public MySQL(String host, String port, String userName, String password, String db) {
        try {
            // Loads the driver class so DriverManager can find it. On any failure the stack trace
            // is printed and the connection is not assigned.
            Class.forName("com.mysql.jdbc.Driver");

            // The user and password are passed as URL query parameters, and autoReconnect asks the
            // driver to reopen a dropped connection.
            connection = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + db + "?autoReconnect=true" + "&user=" + userName + "&password=" + password);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets is_activated to 1 for the row whose member_name equals the player's name; a name with
     * no row updates nothing and reports an error.
     */
    public static boolean Activate(Player player) {
        try {
            Statement statement = connection.createStatement();

            // Switches to the configured database before the update, because the table name in the
            // update is not qualified with a database.
            statement.executeQuery("use " + Main.getInstance().getConfig().getString("mysql.database") + ";");
            statement.close();
            PreparedStatement update = connection.prepareStatement("UPDATE `" + Main.getInstance().getConfig().getString("mysql.table") + "` SET `is_activated` = '1' WHERE `" + Main.getInstance().getConfig().getString("mysql.table") + "`.`member_name` = ?;");
            update.setString(1, player.getName());
            // executeUpdate returns the number of changed rows. Zero means no member matched,
            // which is reported as an error instead of a success.
            boolean found = update.executeUpdate() > 0;
            update.close();
            if (found) {
                Verify.successfully(player);
            } else {
                Verify.error(player);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Verify.error(player);
        }

        // Always returns false whatever happened, since the outcome is reported to the player
        // through messages.
        return false;
    }

    public static boolean Lock(Player player) {
        try {
            Statement statement = connection.createStatement();

            // Same database switch as in Activate, needed because the table name in the update is
            // unqualified.
            statement.executeQuery("use " + Main.getInstance().getConfig().getString("mysql.database") + ";");
            statement.close();
            PreparedStatement update = connection.prepareStatement("UPDATE `" + Main.getInstance().getConfig().getString("mysql.table") + "` SET `is_activated` = '0' WHERE `" + Main.getInstance().getConfig().getString("mysql.table") + "`.`member_name` = ?;");
            update.setString(1, player.getName());
            boolean found = update.executeUpdate() > 0;
            update.close();
            if (found) {
                Lock.successfully(player);
            } else {
                Lock.error(player);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lock.error(player);
        }

        // Always returns false, as in Activate.
        return false;
    }

    /**
     * Runs any given statement on the shared connection. Errors are printed to standard error and
     * not passed to the caller.
     */
    public void update(String qry) {
        try {
            Statement st = connection.createStatement();
            st.executeUpdate(qry);
            st.close();
        } catch (Exception e) {
            System.err.println(e);
        }
    }

    public static void disable() {
        try {
            // Closes the connection shared by Activate and Lock. Any exception is printed and
            // swallowed so that disabling goes on.
            connection.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

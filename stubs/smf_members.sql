-- Stand-in of the forum's member table: only the columns the plugin uses, plus a key.
CREATE TABLE IF NOT EXISTS smf_members (
    id_member INT AUTO_INCREMENT PRIMARY KEY,
    member_name VARCHAR(80) NOT NULL UNIQUE,
    is_activated TINYINT NOT NULL DEFAULT 0
);

package melbedor.mcpe.minecraft.sword.db.enumerations;

/**
 * Класс с типом вкладок.
 */
public enum TypeTab {
    /**
     * Tab kinds; renaming a constant changes its name() and valueOf() result.
     */
    LIST, CONTACTS, SINGLEPAGE, RSS, AUDIO, VIDEO, IMAGE, MAIL
}

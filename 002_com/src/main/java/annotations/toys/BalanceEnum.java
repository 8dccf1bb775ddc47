package annotations.toys;

/** Used for argument to simpler annotation. */
public enum BalanceEnum { BALANCED, LEFT_HEAVY, RIGHT_HEAVY }

/*
 * Holds the activation report fields; the boxed Integers let gameId and channelCode stay null.
 */
package unnamed;

/**
 * The body of the activation report.
 */
public class ReportParams {
    public Integer gameId;
    public String signature;
    public Integer channelCode;
}

// Stand-in for the billing library's purchase details (not served): only a type; the stand-in
// never makes one.
package lib.common.app.billing;

public class TransactionInfo {
}

/*
 * Creates, migrates and reads the SQLite schema for saved loan calculations through
 * SQLiteOpenHelper. onCreate builds four lookup tables (calculation type, payment type, PeldeRix
 * type and regularity) and seeds them from the name-to-id maps in the Columns companions. It then
 * builds the calculation table and the LoanPeldeRix table, both with foreign keys into those
 * lookups. onUpgrade migrates version 1 to 2 in place and rebuilds everything for any other
 * version pair. loadCalculations reads every calculation row, newest first, decodes the integer
 * codes and day counts into LoanCalculation fields, and turns zero defaults into nulls.
 */
package app.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.provider.BaseColumns._ID
import calculation.CalculationType
import calculation.PaymentType
import interest.InterestPeriod
import app.ui.parseDateDescription
import app.ui.toDateInt
import java.util.Date
import loan.calc.LoanCalculation

class LoanDatabaseHelper(context: Context)
    : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    /**
     * The KEY_ strings are the literal SQL column names, so changing one breaks reads of existing
     * databases unless onUpgrade renames the column.
     */
    private companion object {
        const val DB_NAME = "LoanCalculator.db"
        /**
         * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs. Only the 1-to-2
         * step migrates in place; any other version pair drops all tables.
         */
        const val DB_VERSION = 2

        const val CALCULATION_TABLE = "LoanCalculation"
        const val LOAN_CALCULATION_TYPE_TABLE = "LoanCalculationType"
        const val LOAN_PAYMENT_TYPE_TABLE = "LoanPaymentType"
        const val LOAN_EARLY_REPAYMENT_TYPE_TABLE = "LoanPeldeRixType"
        const val LOAN_EARLY_REPAYMENT_REGULARITY_TABLE = "LoanPeldeRixRegularity"
        const val EARLY_REPAYMENT_TABLE = "LoanPeldeRix"

        const val KEY_NAME = "Name"
        const val KEY_CALCULATION_TYPE = "CalculationType"
        const val KEY_PURCHASE_PRICE = "PurchasePrice"
        const val KEY_DOWN_PAYMENT = "DownPayment"
        const val KEY_DOWN_PAYMENT_PERCENT = "DownPaymentPercent"
        const val KEY_AMOUNT = "Amount"
        const val KEY_INTEREST = "InterestRate"
        const val KEY_TERM_IN_DAYS = "TermInDays"
        /**
         * Used only by the version 1 to 2 migration, as the source of the day-based term. onCreate
         * never creates this column.
         */
        const val KEY_TERM_IN_MONTH = "TermInMonth"
        const val KEY_PAYMENT_TYPE = "PaymentType"
        const val KEY_PAYMENT = "Payment"
        const val KEY_OVERPAYMENT = "Overpayment"
        const val KEY_ISSUE_DATE = "IssueDate"
        const val KEY_PAYMENT_DATE = "PaymentDate"
        const val KEY_CREATED = "Created"
        const val KEY_UPDATED = "Updated"
        const val KEY_EARLY_REPAYMENT_TYPE = "PeldeRixType"
        const val KEY_EARLY_REPAYMENT_REGULARITY = "PeldeRixRegularity"
        const val KEY_CALCULATION = "Calculation"
        const val KEY_TYPE = "Type"
        const val KEY_REGULARITY = "Regularity"

        /**
         * Appended directly after a column name, so the leading space separates name and type,
         * giving for example CalculationType TEXT.
         */
        const val TYPE_COLUMN_NAME = " TEXT"
        /**
         * Opens a FOREIGN KEY clause. Callers append the column name and a closing parenthesis,
         * producing FOREIGN KEY (CalculationType) REFERENCES ...
         */
        const val TYPE_COLUMN_LINK = "FOREIGN KEY ("
    }

    /**
     * Reads every row of the calculation table into a new LoanCalculation and returns them as a
     * list. An empty table gives an empty list. An unknown type code throws and ends the whole
     * load. The cursor and the database are both closed once the loop finishes.
     */
    fun loadCalculations(): ArrayList<LoanCalculation> {
        val db = readableDatabase

        // This projection must list every column the loop reads, because getColumnIndexOrThrow
        // throws IllegalArgumentException for a name that is not in the cursor.
        val cols = arrayOf(
            _ID,
            KEY_NAME,
            KEY_CALCULATION_TYPE,
            KEY_PURCHASE_PRICE,
            KEY_DOWN_PAYMENT,
            KEY_DOWN_PAYMENT_PERCENT,
            KEY_AMOUNT,
            KEY_INTEREST,
            KEY_TERM_IN_DAYS,
            KEY_PAYMENT_TYPE,
            KEY_PAYMENT,
            KEY_OVERPAYMENT,
            KEY_ISSUE_DATE,
            KEY_PAYMENT_DATE,
            KEY_CREATED,
            KEY_UPDATED
        )

        // AUTOINCREMENT ids grow with each insert, so descending id order puts the most recently
        // inserted calculation first.
        val calculationSortOrder = "$_ID DESC"
        val cursor = db.query(
            CALCULATION_TABLE,
            cols, null, null, null, null,
            calculationSortOrder
        )

        val calculations = ArrayList<LoanCalculation>()

        while (cursor.moveToNext()) {
            val calculation = LoanCalculation()

            val columnIndex = cursor.getColumnIndexOrThrow(_ID)
            calculation.calculationId = cursor.getLong(columnIndex)

            val nameIndex = cursor.getColumnIndexOrThrow(KEY_NAME)
            calculation.calculationName = cursor.getString(nameIndex)

            val typeIndex = cursor.getColumnIndexOrThrow(KEY_CALCULATION_TYPE)
            val type = cursor.getInt(typeIndex)
            // Stored codes 0, 1 and 2 map to enum values. Any other code throws a Throwable, which
            // aborts the load rather than skipping the row.
            calculation.calculationType = when (type) {
                0 -> CalculationType.PurchasePrice
                1 -> CalculationType.LoanAmount
                2 -> CalculationType.InterestAmount
                else -> throw Throwable("Unknown LoanCalculationType id=$type")
            }

            val purchaseIndex = cursor.getColumnIndexOrThrow(KEY_PURCHASE_PRICE)
            calculation.purchasePrice = cursor.getDouble(purchaseIndex)

            val downPaymentIndex = cursor.getColumnIndexOrThrow(KEY_DOWN_PAYMENT)
            calculation.downPayment = cursor.getDouble(downPaymentIndex)

            val downPaymentPercentIndex = cursor.getColumnIndexOrThrow(KEY_DOWN_PAYMENT_PERCENT)
            calculation.downPaymentPercent = cursor.getDouble(downPaymentPercentIndex)

            val amountIndex = cursor.getColumnIndexOrThrow(KEY_AMOUNT)
            calculation.amount = cursor.getDouble(amountIndex)

            val interestIndex = cursor.getColumnIndexOrThrow(KEY_INTEREST)
            calculation.interest = cursor.getDouble(interestIndex)

            val termIndex = cursor.getColumnIndexOrThrow(KEY_TERM_IN_DAYS)
            val term = cursor.getInt(termIndex)
            // Terms are stored in days and decoded to the largest unit that divides them evenly,
            // checking year (360), then month (30), then week (7). So 720 gives 2 Year, 60 gives 2
            // Month, 14 gives 2 Week, and 45 stays 45 Day. Because 360 is tested first, 360 days
            // reads as 1 Year, never 12 Month, and 0 reads as 0 Year.
            val loanTermAndKind = when {
                term % 360 == 0 -> term / 360 to InterestPeriod.Year
                term % 30 == 0 -> term / 30 to InterestPeriod.Month
                term % 7 == 0 -> term / 7 to InterestPeriod.Week
                else -> term to InterestPeriod.Day
            }
            calculation.loanTerm = loanTermAndKind.first
            calculation.termKind = loanTermAndKind.second

            val paymentTypeIndex = cursor.getColumnIndexOrThrow(KEY_PAYMENT_TYPE)
            val paymentType = cursor.getInt(paymentTypeIndex)
            // Only payment type codes 0 and 1 are accepted; any other code throws and ends the
            // load.
            calculation.paymentType = when (paymentType) {
                0 -> PaymentType.Annuity
                1 -> PaymentType.Differentiated
                else -> throw Throwable("Unknown LoanPaymentType id=$paymentType")
            }

            val paymentIndex = cursor.getColumnIndexOrThrow(KEY_PAYMENT)
            calculation.payment = cursor.getDouble(paymentIndex)

            val overpaymentIndex = cursor.getColumnIndexOrThrow(KEY_OVERPAYMENT)
            calculation.overpayment = cursor.getDouble(overpaymentIndex)

            val issueDateIndex = cursor.getColumnIndexOrThrow(KEY_ISSUE_DATE)
            // Date(long) takes epoch milliseconds. The resulting Date is then stored in the
            // integer form that toDateInt returns.
            val issueDateLong = cursor.getLong(issueDateIndex)

            val issueDate = Date(issueDateLong)
            calculation.issueDate = toDateInt(issueDate)

            val paymentDayIndex = cursor.getColumnIndexOrThrow(KEY_PAYMENT_DATE)
            val paymentDayInt = cursor.getInt(paymentDayIndex)
            // Kept as stored here, but replaced below when it falls outside 1..28.
            calculation.paymentDay = paymentDayInt

            val createdIndex = cursor.getColumnIndexOrThrow(KEY_CREATED)
            val createdLong = cursor.getLong(createdIndex)
            // Created and Updated are also read as epoch milliseconds and wrapped in Date.
            calculation.created = Date(createdLong)

            val updatedIndex = cursor.getColumnIndexOrThrow(KEY_UPDATED)
            val updatedLong = cursor.getLong(updatedIndex)
            calculation.updated = Date(updatedLong)

            // обработка данных по умолчанию
            if (calculation.purchasePrice == 0.0) {
                // A stored 0.0 counts as not set and becomes null, here and in the two checks
                // below. As a result, a real zero cannot be told apart from a missing value.
                calculation.purchasePrice = null
            }

            if (calculation.downPayment == 0.0) {
                calculation.downPayment = null
            }

            if (calculation.downPaymentPercent == 0.0) {
                calculation.downPaymentPercent = null
            }

            // A payment day outside 1..28, such as 0 or 31, is replaced by the day that
            // parseDateDescription takes from the issue date. This relies on issueDate having been
            // assigned above, which the !! asserts.
            if (paymentDayInt !in 1..28) {
                val date = parseDateDescription(calculation.issueDate!!)
                calculation.paymentDay = date.day
            }

            calculations.add(calculation)
        }

        cursor.close()
        db.close()

        return calculations
    }

    /**
     * Creates the tables in dependency order, so each lookup table exists before any FOREIGN KEY
     * names it. It then inserts the lookup rows with explicit ids, and the calculation and payment
     * type ids match the codes that loadCalculations decodes.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // calculation types
        val createCalculationTypeTable = ("CREATE TABLE " +
                "$LOAN_CALCULATION_TYPE_TABLE ($_ID INTEGER PRIMARY KEY," +
                "$KEY_CALCULATION_TYPE$TYPE_COLUMN_NAME);")

        db.execSQL(createCalculationTypeTable)

        // payment types
        val createPaymentTypeTable = ("CREATE TABLE " +
                "$LOAN_PAYMENT_TYPE_TABLE ($_ID INTEGER PRIMARY KEY," +
                "$KEY_PAYMENT_TYPE$TYPE_COLUMN_NAME);")

        db.execSQL(createPaymentTypeTable)

        // calculations
        val createCalculationTable = ("CREATE TABLE " +
                "$CALCULATION_TABLE ($_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$KEY_NAME TEXT," +
                "$KEY_CALCULATION_TYPE INTEGER," +
                "$KEY_AMOUNT REAL," +
                "$KEY_PURCHASE_PRICE REAL," +
                "$KEY_DOWN_PAYMENT REAL," +
                "$KEY_DOWN_PAYMENT_PERCENT REAL," +
                "$KEY_INTEREST REAL," +
                "$KEY_TERM_IN_DAYS INTEGER," +
                "$KEY_PAYMENT_TYPE INTEGER," +
                "$KEY_PAYMENT REAL," +
                "$KEY_OVERPAYMENT REAL," +
                "$KEY_ISSUE_DATE INTEGER," +
                "$KEY_PAYMENT_DATE INTEGER," +
                "$KEY_CREATED INTEGER," +
                "$KEY_UPDATED INTEGER," +
                "$TYPE_COLUMN_LINK$KEY_CALCULATION_TYPE) REFERENCES $LOAN_CALCULATION_TYPE_TABLE ($_ID)," +
                "$TYPE_COLUMN_LINK$KEY_PAYMENT_TYPE) REFERENCES $LOAN_PAYMENT_TYPE_TABLE ($_ID));")

        // Runs after both lookup tables exist. AUTOINCREMENT means SQLite never reuses the id of a
        // deleted row.
        db.execSQL(createCalculationTable)

        // early repayment types
        val createRepaymentTypeTable = ("CREATE TABLE " +
                "$LOAN_EARLY_REPAYMENT_TYPE_TABLE ($_ID INTEGER PRIMARY KEY," +
                "$KEY_EARLY_REPAYMENT_TYPE$TYPE_COLUMN_NAME);")

        db.execSQL(createRepaymentTypeTable)

        // repayment regularities
        val createRegularityTable = ("CREATE TABLE " +
                "$LOAN_EARLY_REPAYMENT_REGULARITY_TABLE ($_ID INTEGER PRIMARY KEY," +
                "$KEY_EARLY_REPAYMENT_REGULARITY$TYPE_COLUMN_NAME);")

        db.execSQL(createRegularityTable)

        // early repayments
        val createRepaymentTable = ("CREATE TABLE " +
                "$EARLY_REPAYMENT_TABLE ($_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$KEY_CALCULATION INTEGER," +
                "$KEY_TYPE INTEGER," +
                "$KEY_REGULARITY INTEGER," +
                "$KEY_PAYMENT REAL," +
                "$KEY_PAYMENT_DATE INTEGER," +
                "$KEY_CREATED INTEGER," +
                "$KEY_UPDATED INTEGER," +
                "$TYPE_COLUMN_LINK$KEY_CALCULATION) REFERENCES $CALCULATION_TABLE ($_ID)," +
                "$TYPE_COLUMN_LINK$KEY_TYPE) REFERENCES $LOAN_EARLY_REPAYMENT_TYPE_TABLE ($_ID)," +
                "$TYPE_COLUMN_LINK$KEY_REGULARITY) REFERENCES $LOAN_EARLY_REPAYMENT_REGULARITY_TABLE ($_ID));")

        // Created last because it references the calculation table and both early-repayment lookup
        // tables. It reuses the Payment, PaymentDate, Created and Updated column names.
        db.execSQL(createRepaymentTable)

        // calculation types data
        val calculationTypes = LoanCalculationTypeColumns.calculationTypes

        // Each map entry is name to id: the value becomes _ID and the key becomes the text column,
        // so LoanAmount is inserted with _ID 1.
        for (calculationType in calculationTypes) {
            val values = ContentValues()
            values.put(_ID, calculationType.value)
            values.put(KEY_CALCULATION_TYPE, calculationType.key)
            db.insert(LOAN_CALCULATION_TYPE_TABLE, null, values)
        }

        // payment types data
        val paymentTypes = PaymentTypeColumns.paymentTypes

        // Same name-to-id pattern: Annuity gets _ID 0 and Differentiated gets _ID 1.
        for (paymentType in paymentTypes) {
            val values = ContentValues()
            values.put(_ID, paymentType.value)
            values.put(KEY_PAYMENT_TYPE, paymentType.key)
            db.insert(LOAN_PAYMENT_TYPE_TABLE, null, values)
        }

        // early repayment types data
        val repaymentTypes = PeldeRixTypeColumns.repaymentTypes

        // Seeds the PeldeRix type table with Payment as 0 and Term as 1.
        for (repaymentType in repaymentTypes) {
            val values = ContentValues()
            values.put(_ID, repaymentType.value)
            values.put(KEY_EARLY_REPAYMENT_TYPE, repaymentType.key)
            db.insert(LOAN_EARLY_REPAYMENT_TYPE_TABLE, null, values)
        }

        // regularities data
        val regularities = RegularityColumns.regularities

        // Seeds the nine regularity rows, ids 0 to 8, from RegularityColumns.
        for (regularity in regularities) {
            val values = ContentValues()
            values.put(_ID, regularity.value)
            values.put(KEY_EARLY_REPAYMENT_REGULARITY, regularity.key)
            db.insert(LOAN_EARLY_REPAYMENT_REGULARITY_TABLE, null, values)
        }
    }

    /**
     * Takes one of two paths. The exact 1-to-2 step keeps existing data by adding the day-based
     * term column. Every other version pair drops all six tables and recreates them, with only the
     * lookup rows seeded again.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // in version 2, added the KEY_TERM_IN_DAYS the column
        if (oldVersion == 1 && newVersion == 2) {
            // SQLite fills the new column with NULL for existing rows until the UPDATE below sets
            // it.
            val sql = "ALTER TABLE $CALCULATION_TABLE ADD COLUMN $KEY_TERM_IN_DAYS INTEGER;"
            db.execSQL(sql)

            // Converts each stored month count to days at 30 days per month. For example, 12
            // months becomes 360 days, which loadCalculations then reads back as 1 Year. This
            // needs the TermInMonth column to exist in the version 1 table.
            val update = ("UPDATE $CALCULATION_TABLE " +
                    "SET $KEY_TERM_IN_DAYS = $KEY_TERM_IN_MONTH * 30")
            db.execSQL(update)
        } else {
            // Tables are dropped children first: LoanPeldeRix references the calculation table and
            // its own two lookups, and the calculation table references the other two lookups.
            db.execSQL("DROP TABLE IF EXISTS $EARLY_REPAYMENT_TABLE;")
            db.execSQL("DROP TABLE IF EXISTS $LOAN_EARLY_REPAYMENT_REGULARITY_TABLE;")
            db.execSQL("DROP TABLE IF EXISTS $LOAN_EARLY_REPAYMENT_TYPE_TABLE;")
            db.execSQL("DROP TABLE IF EXISTS $CALCULATION_TABLE;")
            db.execSQL("DROP TABLE IF EXISTS $LOAN_CALCULATION_TYPE_TABLE;")
            db.execSQL("DROP TABLE IF EXISTS $LOAN_PAYMENT_TYPE_TABLE;")

            // Rebuilds the current schema and reseeds the lookup tables; saved calculations do not
            // come back.
            onCreate(db)
        }
    }
}

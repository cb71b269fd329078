/*
 * Holds up to five number/name string pairs for one list row. Every field is mutable and starts as
 * null. Each constructor fills a leading run of pairs and leaves the later fields null for callers
 * to set through the properties.
 */
package com.bralavia.cashier.adapter

class ListItem2AdapterBeen {

    var number1: String? = null
    var name1: String? = null
    var number2: String? = null
    var name2: String? = null
    var name3: String? = null
    var number3: String? = null
    var name4: String? = null
    var number4: String? = null
    var number5: String? = null
    var name5: String? = null


    constructor() {

    }

    /**
     * Sets only the first pair; pairs two to five stay null.
     */
    constructor(number1: String?, name1: String?) {
        this.number1 = number1
        this.name1 = name1
    }

    /**
     * Sets number2 without name2, so the second pair is left half filled.
     */
    constructor(number1: String?, name1: String?, number2: String?) {
        this.number1 = number1
        this.name1 = name1
        this.number2 = number2
    }

    constructor(number1: String?, name1: String?, number2: String?, name2: String?) {
        this.name1 = name1
        this.number1 = number1

        this.name2 = name2
        this.number2 = number2
    }


    constructor(
        number1: String?,
        name1: String?,
        number2: String?,
        name2: String?,
        number3: String?,
        name3: String?
    ) {
        this.name1 = name1
        this.number1 = number1

        this.name2 = name2
        this.number2 = number2

        this.name3 = name3
        this.number3 = number3
    }

    constructor(
        number1: String?,
        name1: String?,
        number2: String?,
        name2: String?,
        number3: String?,
        name3: String?,
        number4: String?,
        name4: String?
    ) {
        this.name1 = name1
        this.number1 = number1

        this.name2 = name2
        this.number2 = number2

        this.name3 = name3
        this.number3 = number3

        this.name4 = name4
        this.number4 = number4
    }

    /**
     * Fills four full pairs plus number5; name5 can only be set through its property afterwards.
     */
    constructor(
        number1: String?,
        name1: String?,
        number2: String?,
        name2: String?,
        number3: String?,
        name3: String?,
        number4: String?,
        name4: String?,
        number5: String?
    ) {
        this.name1 = name1
        this.number1 = number1

        this.name2 = name2
        this.number2 = number2

        this.name3 = name3
        this.number3 = number3

        this.name4 = name4
        this.number4 = number4

        this.number5 = number5
    }


    /**
     * Only the first two pairs are printed, and a null field appears as the text "null" because
     * string concatenation accepts nullable values.
     */
    override fun toString(): String {
        return "number1:" + number1 + "\n" +
                " name1=" + name1 + "\n" +
                " number2=" + number2 + "\n" +
                " name2=" + name2
    }

}

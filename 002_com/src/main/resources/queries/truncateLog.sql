TRUNCATE #logTable#

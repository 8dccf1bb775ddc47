UPDATE setup SET value_string = ? WHERE id = 'companyphone'

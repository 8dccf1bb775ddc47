SELECT value_string FROM setup WHERE id = 'sepmiles'
